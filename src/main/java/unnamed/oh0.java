/*
 * A text span that applies a drawing style to the paint: fill for the po0.a style, stroke settings
 * for an ox2, and c4.p() for anything else, while a null paint is left alone.
 */
package unnamed;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

public final class oh0 extends CharacterStyle implements UpdateAppearance {
    public final nh0 e;

    public oh0(nh0 drawStyle) {
        this.e = drawStyle;
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        if (textPaint != null) {
            boolean isFill = f61.b(this.e, po0.a);
            nh0 style = this.e;
            if (isFill) {
                textPaint.setStyle(Paint.Style.FILL);
            } else if (style instanceof ox2) {
                textPaint.setStyle(Paint.Style.STROKE);
                ox2 stroke = (ox2) style;
                textPaint.setStrokeWidth(stroke.a);
                textPaint.setStrokeMiter(stroke.b);
                int joinType = stroke.d;
                // Join codes 0, 1 and 2 map to MITER, ROUND and BEVEL, and cap codes 0, 1 and 2 to
                // BUTT, ROUND and SQUARE; any other code falls back to MITER or BUTT.
                Paint.Join join = joinType == 0 ? Paint.Join.MITER : joinType == 1 ? Paint.Join.ROUND : joinType == 2 ? Paint.Join.BEVEL : Paint.Join.MITER;
                textPaint.setStrokeJoin(join);
                int capType = stroke.c;
                Paint.Cap cap = capType == 0 ? Paint.Cap.BUTT : capType == 1 ? Paint.Cap.ROUND : capType == 2 ? Paint.Cap.SQUARE : Paint.Cap.BUTT;
                textPaint.setStrokeCap(cap);
                // Clears any path effect so one set by an earlier style does not stay on the
                // paint.
                textPaint.setPathEffect(null);
            } else {
                c4.p();
            }
        }
    }
}
