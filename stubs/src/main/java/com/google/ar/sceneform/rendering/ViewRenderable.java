/* Stand-in for Sceneform's ViewRenderable (com.google.ar.sceneform:core, not served): an Android view shown in the scene (kept, not drawn). */
package com.google.ar.sceneform.rendering;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.concurrent.CompletableFuture;

public class ViewRenderable extends Renderable {
    private final View view;

    private ViewRenderable(View view) {
        super("view " + view.getClass().getSimpleName(), null);
        this.view = view;
    }

    private ViewRenderable(ViewRenderable other) {
        super(other);
        view = other.view;
    }

    public static Builder builder() {
        return new Builder();
    }

    public View getView() {
        return view;
    }

    @Override
    public ViewRenderable makeCopy() {
        return new ViewRenderable(this);
    }

    public static final class Builder {
        private Context context;
        private int layoutId;
        private View view;

        public Builder setView(Context context, int layoutResId) {
            this.context = context;
            layoutId = layoutResId;
            return this;
        }

        public Builder setView(Context context, View view) {
            this.context = context;
            this.view = view;
            return this;
        }

        /**
         * Unlike Sceneform, inflation runs on the calling thread and the future is already
         * complete on return. The view is never drawn.
         */
        public CompletableFuture<ViewRenderable> build() {
            CompletableFuture<ViewRenderable> result = new CompletableFuture<>();
            try {
                View shown = view != null ? view : LayoutInflater.from(context).inflate(layoutId, null);
                result.complete(new ViewRenderable(shown));
            } catch (RuntimeException e) {
                result.completeExceptionally(e);
            }
            return result;
        }
    }
}
