package ru.brinora.nativewrapper;

/**
 * Integer rectangle: top-left corner (x, y) and size. Native code may read and fill the fields,
 * so their names stay as they are.
 */
public final class Rect {
    public int x;
    public int y;
    public int width;
    public int height;

    public Rect() {
    }

    public Rect(int x, int y, int width, int height) {
        set(x, y, width, height);
    }

    public void set(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** True when the rectangle has no area. */
    public boolean empty() {
        return width <= 0 || height <= 0;
    }

    @Override
    public String toString() {
        return "{" + x + ", " + y + ", " + width + "x" + height + "}";
    }
}
