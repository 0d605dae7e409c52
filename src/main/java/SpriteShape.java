/*
 * Builds a shape from packed bytes and draws its rectangles filled in one color. The bytes hold a
 * big-endian width and height in four bytes, followed by five-byte rectangles (tag, x, y, width,
 * height). draw places the rectangles in one of eight orientations of the width × height box and
 * restores the caller's color afterwards.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

public final class SpriteShape {

    int count;
    byte[] tags;
    byte[] xs;
    byte[] ys;
    byte[] widths;
    byte[] heights;
    int totalWidth;
    int totalHeight;

    public SpriteShape(byte[] data, int offset, int length) {
        load(new ByteArrayInputStream(data, offset, length));
    }

    public SpriteShape(InputStream input) {
        load(input);
    }

    /**
     * Reads the whole stream before parsing. Trailing bytes that don't make a full record are
     * dropped by the integer division: 21 bytes give (21 - 4) / 5 = 3 rectangles. Bytes are
     * signed, so values above 127 read as negative. Data shorter than four bytes or a read error
     * leaves count at 0, so nothing is drawn.
     */
    private void load(InputStream input) {
        try {
            DataInputStream dataInputStream = new DataInputStream(input);
            byte[] buffer = new byte[1024];
            int bytesRead;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            while ((bytesRead = dataInputStream.read(buffer)) != -1) {
                baos.write(buffer, 0, bytesRead);
            }
            byte[] buff = baos.toByteArray();
            baos.close();
            dataInputStream.close();
            // Example: header bytes 0x00 0x10 give a width of 16.
            totalWidth = ((buff[0] & 0xFF) << 8) + (buff[1] & 0xFF);
            totalHeight = ((buff[2] & 0xFF) << 8) + (buff[3] & 0xFF);
            count = (buff.length - 4) / 5;
            tags = new byte[count];
            this.xs = new byte[count];
            this.ys = new byte[count];
            this.widths = new byte[count];
            this.heights = new byte[count];

            for (int i = 0; i < count; i++) {
                this.tags[i] = buff[i * 5 + 4];
                this.xs[i] = buff[i * 5 + 4 + 1];
                this.ys[i] = buff[i * 5 + 4 + 2];
                this.widths[i] = buff[i * 5 + 4 + 3];
                this.heights[i] = buff[i * 5 + 4 + 4];
            }
        } catch (Exception e) {
        }
    }

    /**
     * Mode 0 draws as stored, 4 mirrors left to right, 6 mirrors top to bottom and 2 turns the
     * shape half round. Modes 1, 3, 5 and 7 swap the axes, so the shape covers totalHeight across
     * and totalWidth down. Example for mode 4 with totalWidth 10: a rectangle at x 0, width 2
     * lands at 10 - 0 - 2 = 8. Other modes draw nothing.
     */
    public final void draw(Graphics g, int x, int y, int color, int mode) {
        int colorSave = g.getColor();

        g.setColor(color);

        for (int i = 0; i < count; i++) {
            switch (mode) {
                case 0:
                    g.fillRect(x + this.xs[i], y + this.ys[i], this.widths[i], this.heights[i]);
                    break;
                case 1:
                    // Quarter turn counterclockwise on screen: the stored top edge ends up on the
                    // left.
                    g.fillRect(x + this.ys[i], y + totalWidth - this.widths[i] - this.xs[i], this.heights[i], this.widths[i]);
                    break;
                case 2:
                    g.fillRect(x + totalWidth - this.xs[i] - this.widths[i], y + totalHeight - this.ys[i] - this.heights[i], this.widths[i], this.heights[i]);
                    break;
                case 3:
                    // Quarter turn clockwise: the stored top edge ends up on the right.
                    g.fillRect(x + totalHeight - this.ys[i] - this.heights[i], y + this.xs[i], this.heights[i], this.widths[i]);
                    break;
                case 4:
                    g.fillRect(x + totalWidth - this.xs[i] - this.widths[i], y + this.ys[i], this.widths[i], this.heights[i]);
                    break;
                case 5:
                    // Reflection across the main diagonal: x and y trade places.
                    g.fillRect(x + this.ys[i], y + this.xs[i], this.heights[i], this.widths[i]);
                    break;
                case 6:
                    g.fillRect(x + this.xs[i], y + totalHeight - this.ys[i] - this.heights[i], this.widths[i], this.heights[i]);
                    break;
                case 7:
                    // Reflection across the other diagonal: the top-left corner maps to the
                    // bottom-right.
                    g.fillRect(x + totalHeight - this.ys[i] - this.heights[i], y + totalWidth - this.widths[i] - this.xs[i], this.heights[i], this.widths[i]);
                    break;
            }
        }
        g.setColor(colorSave);
    }

    public final int getTotalWidth() {
        return totalWidth;
    }

    public final int getTotalHeight() {
        return totalHeight;
    }
}
