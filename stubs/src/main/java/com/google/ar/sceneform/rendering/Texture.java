/*
 * Stand-in for Sceneform's Texture (com.google.ar.sceneform:core, not served): an image for a
 * material, from a resource, a file or content URI, or a bitmap; building it checks that the
 * source can be read (a missing one fails the future, as a device does). Nothing is uploaded.
 */
package com.google.ar.sceneform.rendering;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.InputStream;
import java.util.concurrent.CompletableFuture;

public class Texture {
    private final Object source;
    private final Sampler sampler;

    private Texture(Object source, Sampler sampler) {
        this.source = source;
        this.sampler = sampler;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Sampler getSampler() {
        return sampler;
    }

    @Override
    public String toString() {
        return "Texture(" + source + ")";
    }

    public static final class Builder {
        private Object source;
        private Context context;
        private Sampler sampler = Sampler.builder().build();

        public Builder setSource(Context context, int resourceId) {
            this.context = context;
            source = resourceId;
            return this;
        }

        public Builder setSource(Context context, Uri uri) {
            this.context = context;
            source = uri;
            return this;
        }

        public Builder setSource(Bitmap bitmap) {
            source = bitmap;
            return this;
        }

        public Builder setSampler(Sampler sampler) {
            this.sampler = sampler;
            return this;
        }

        /**
         * Unlike Sceneform, which decodes and uploads the image in the background, this future is
         * already complete or failed on return. No image is decoded: a URI only has to open, and a
         * resource or bitmap just gives its name.
         */
        public CompletableFuture<Texture> build() {
            CompletableFuture<Texture> result = new CompletableFuture<>();
            try {
                String name = source.toString();
                if (source instanceof Integer) {
                    name = context.getResources().getResourceName((Integer) source);
                } else if (source instanceof Uri) {
                    try (InputStream in = context.getContentResolver().openInputStream((Uri) source)) {
                        if (in == null) {
                            throw new IllegalArgumentException("Unable to read " + source);
                        }
                    }
                }
                result.complete(new Texture(name, sampler));
            } catch (Exception e) {
                result.completeExceptionally(e);
            }
            return result;
        }
    }

    public static class Sampler {
        public enum MinFilter {
            NEAREST, LINEAR, NEAREST_MIPMAP_NEAREST, LINEAR_MIPMAP_NEAREST, NEAREST_MIPMAP_LINEAR, LINEAR_MIPMAP_LINEAR
        }

        public enum WrapMode {
            CLAMP_TO_EDGE, REPEAT, MIRRORED_REPEAT
        }

        private final MinFilter minFilter;
        private final WrapMode wrapMode;

        private Sampler(MinFilter minFilter, WrapMode wrapMode) {
            this.minFilter = minFilter;
            this.wrapMode = wrapMode;
        }

        public static Builder builder() {
            return new Builder();
        }

        public MinFilter getMinFilter() {
            return minFilter;
        }

        /**
         * Sceneform keeps separate S, T and R wrap modes. Here setWrapMode stores one mode, and
         * this getter returns it.
         */
        public WrapMode getWrapModeS() {
            return wrapMode;
        }

        public static final class Builder {
            private MinFilter minFilter = MinFilter.LINEAR_MIPMAP_LINEAR;
            private WrapMode wrapMode = WrapMode.CLAMP_TO_EDGE;

            public Builder setMinFilter(MinFilter minFilter) {
                this.minFilter = minFilter;
                return this;
            }

            public Builder setWrapMode(WrapMode wrapMode) {
                this.wrapMode = wrapMode;
                return this;
            }

            public Sampler build() {
                return new Sampler(minFilter, wrapMode);
            }
        }
    }
}
