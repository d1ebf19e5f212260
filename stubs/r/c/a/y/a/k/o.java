// Stand-in for the libGDX engine: scene2d Table under its obfuscated name. Rows top to bottom,
// columns as wide as their widest cell, extra width to expandX columns, the block centred; each
// actor keeps its size and is aligned in its cell inside the padding. Laid out on act and before
// a hit test.
package r.c.a.y.a.k;

import java.util.ArrayList;

public class o extends r.c.a.y.a.e {
    private final ArrayList<b> cells = new ArrayList<>();
    private b rowDefaults = new b();
    private int row;
    private boolean fillParent;

    public o() {
        m0(r.c.a.y.a.i.childrenOnly);
    }

    public void Q0(boolean fillParent) {
        this.fillParent = fillParent;
    }

    public b R0(r.c.a.y.a.b actor) {
        b cell = new b();
        cell.copy(rowDefaults);
        cell.actor = actor;
        cell.row = row;
        cells.add(cell);
        v0(actor);
        return cell;
    }

    // Ends the row; the returned cell holds defaults for the next row's cells.
    public b e1() {
        if (!cells.isEmpty() && cells.get(cells.size() - 1).row == row) row++;
        rowDefaults = new b();
        return rowDefaults;
    }

    @Override
    public void i(float delta) {
        layout();
        super.i(delta);
    }

    @Override
    protected r.c.a.y.a.b hit(float x, float y) {
        layout();
        return super.hit(x, y);
    }

    private void layout() {
        if (fillParent && G() != null) k0(G().e0(), G().c0());
        if (cells.isEmpty()) return;
        int[] column = new int[cells.size()];
        int columns = 0;
        for (int n = 0, at = 0; n < cells.size(); n++) {
            if (n > 0 && cells.get(n).row != cells.get(n - 1).row) at = 0;
            column[n] = at;
            at += cells.get(n).colspan;
            columns = Math.max(columns, at);
        }
        float[] widths = new float[columns], heights = new float[cells.get(cells.size() - 1).row + 1];
        boolean[] expand = new boolean[columns];
        int expanding = 0;
        for (int n = 0; n < cells.size(); n++) {
            b cell = cells.get(n);
            heights[cell.row] = Math.max(heights[cell.row], cell.actor.y() + cell.padTop + cell.padBottom);
            // Unlike libGDX, expandX on a cell spanning several columns is dropped; libGDX expands
            // all its spanned columns when none of them expand already.
            if (cell.colspan > 1) continue;
            widths[column[n]] = Math.max(widths[column[n]], cell.actor.I() + cell.padLeft + cell.padRight);
            if (cell.expandX && !expand[column[n]]) {
                expand[column[n]] = true;
                expanding++;
            }
        }
        for (int n = 0; n < cells.size(); n++) {
            b cell = cells.get(n);
            float missing = cell.actor.I() + cell.padLeft + cell.padRight - sum(widths, column[n], cell.colspan);
            if (cell.colspan > 1 && missing > 0) {
                for (int c = column[n]; c < column[n] + cell.colspan; c++) widths[c] += missing / cell.colspan;
            }
        }
        float extra = I() - sum(widths, 0, columns);
        if (expanding > 0 && extra > 0) {
            for (int c = 0; c < columns; c++) if (expand[c]) widths[c] += extra / expanding;
        }
        float left = (I() - sum(widths, 0, columns)) / 2;
        float top = y() - (y() - sum(heights, 0, heights.length)) / 2;
        for (int n = 0; n < cells.size(); n++) {
            b cell = cells.get(n);
            r.c.a.y.a.b actor = cell.actor;
            float x = left + sum(widths, 0, column[n]), width = sum(widths, column[n], cell.colspan);
            float rowTop = top - sum(heights, 0, cell.row), height = heights[cell.row];
            if ((cell.align & 8) != 0) x += cell.padLeft;
            else if ((cell.align & 16) != 0) x += width - cell.padRight - actor.I();
            else x += cell.padLeft + (width - cell.padLeft - cell.padRight - actor.I()) / 2;
            float y = rowTop - height + cell.padBottom;
            if ((cell.align & 2) != 0) y = rowTop - cell.padTop - actor.y();
            else if ((cell.align & 4) == 0) y += (height - cell.padTop - cell.padBottom - actor.y()) / 2;
            actor.f0(x, y);
        }
    }

    private static float sum(float[] values, int from, int count) {
        float total = 0;
        for (int n = from; n < Math.min(values.length, from + count); n++) total += values[n];
        return total;
    }
}
