/*
 * Holds an x and y offset as floats, both 0 until set. As an ActionBuilder it can also be bound to
 * a factory entry.
 */
package vector;

import action.ActionBuilder;

/** A translation by x and y. */
public class TranslationVector extends ActionBuilder {
    private float x;
    private float y;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
