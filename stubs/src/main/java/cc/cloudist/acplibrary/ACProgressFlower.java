/*
 * Stand-in for ACProgressFlower (cc.cloudist.acplibrary), which no registry here serves: a
 * progress dialog that turns a flower of petals, the lit petal in the theme colour and the others
 * in the fade colour. Only what the app calls is here.
 */
package cc.cloudist.acplibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

public class ACProgressFlower extends Dialog {

    private static final int PETALS = 12;
    private static final long STEP_MS = 80;

    private ACProgressFlower(Context context, Builder builder) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(new FlowerView(context, builder));
    }

    public static class Builder {
        private final Context context;
        private int direction;
        private int themeColor = Color.WHITE;
        private int fadeColor = Color.DKGRAY;

        public Builder(Context context) {
            this.context = context;
        }

        /** A positive direction turns the flower clockwise, any other counter-clockwise. */
        public Builder direction(int direction) {
            this.direction = direction;
            return this;
        }

        public Builder themeColor(int color) {
            themeColor = color;
            return this;
        }

        public Builder fadeColor(int color) {
            fadeColor = color;
            return this;
        }

        public ACProgressFlower build() {
            return new ACProgressFlower(context, this);
        }
    }

    private static final class FlowerView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Builder builder;
        private final int size;
        private int lit;

        FlowerView(Context context, Builder builder) {
            super(context);
            this.builder = builder;
            size = (int) (96 * context.getResources().getDisplayMetrics().density);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(size, size);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float centre = size / 2f;
            paint.setColor(Color.argb(160, 0, 0, 0));
            canvas.drawCircle(centre, centre, centre, paint);
            paint.setStrokeWidth(size / 14f);
            for (int i = 0; i < PETALS; i++) {
                double angle = 2 * Math.PI * i / PETALS;
                float sin = (float) Math.sin(angle), cos = (float) Math.cos(angle);
                paint.setColor(i == lit ? builder.themeColor : builder.fadeColor);
                canvas.drawLine(centre + sin * size * 0.18f, centre - cos * size * 0.18f,
                        centre + sin * size * 0.36f, centre - cos * size * 0.36f, paint);
            }
            lit = (lit + (builder.direction > 0 ? 1 : PETALS - 1)) % PETALS;
            postInvalidateDelayed(STEP_MS);
        }
    }
}
