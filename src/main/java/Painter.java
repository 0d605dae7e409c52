import app.font.BitmapFont;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Static drawing helpers. Most of them put back the Graphics colour they change, but the text
 * helpers leave the text colour set.
 */
public final class Painter
{

    //Variables
    public static int fontHeight;
    public static int halfFontHeight;

    public static BitmapFont font;

    public static void setFont(BitmapFont f)
    {
        font = f;
        // The height comes from the static BitmapFont.getHeight(), not from f itself.
        setFontHeight(BitmapFont.getHeight());

    }

    public static void load(String s)
    {
        ImageLoader.load(s);
    }

    private static void setFontHeight(int h)
    {
        fontHeight = h;
        // Rounds down: a height of 11 gives 5.
        halfFontHeight = fontHeight >> 1;
    }

    public static void fillScreen(Graphics g, int color)
    {
        int prevColor = g.getColor();
        g.setColor(color);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.setColor(prevColor);
    }

    public static void drawImageFlag(Graphics g, Image img, int x, int y, int anchor, int flag)
    {

        if (flag > 0)
        {
            g.drawImage(img, x, y, anchor);
        }
        else
        {
            g.drawImage(img, x, y, anchor);
        }


    }

    public static void drawImageAt(Graphics g, int x, int y, Image img, int flag)
    {
        drawImageFlag(g, img, x, y, Graphics.TOP | Graphics.LEFT, flag);
    }

    public static void drawShape(Graphics g, int xOff, int yOff, SpriteShape gd, int br)
    {

        int oldColor = 0;
        int newColor = 0;
        // A null shape draws nothing.
        if (gd == null)
        {
            return;
        }

        for (int i = 0; i < gd.count; i++)
        {
            // Each tag indexes palette, so tags must lie in 0 to 17.
            newColor = palette[gd.tags[i]];

            // With br 1 a channel of 128 becomes 213; with br 3 or more every channel becomes 255.
            if (br > 0)
            {
                // each channel br * 85 brighter, up to white
                newColor = Math.min(255, (newColor >> 16 & 255) + br * 85) << 16
                           | Math.min(255, (newColor >> 8 & 255) + br * 85) << 8
                           | Math.min(255, (newColor & 255) + br * 85);
            }

            oldColor = g.getColor();
            if (oldColor != newColor)
            {
                g.setColor(newColor);
            }
            g.fillRect(xOff + gd.xs[i], yOff + gd.ys[i], gd.widths[i], gd.heights[i]);

        }
        if (oldColor != newColor)
        {
            g.setColor(oldColor);
        }
    }

    public static void drawShapeRaw(Graphics g, int xOff, int yOff, SpriteShape gd, int color, int mode)
    {
        // Unlike the aligned helpers there is no null check here, so gd must not be null.
        gd.draw(g, xOff, yOff, color, mode);
    }

    public static void drawImage(Graphics g, int x, int y, Image img)
    {
        // In MIDP an anchor of 0 means TOP | LEFT.
        g.drawImage(img, x, y, 0);
    }

    public static void drawImageWithAnchor(Graphics g, int x, int y, Image img, int flag)
    {
        g.drawImage(img, x, y, flag);
    }

    public static void drawShapeNoBox(Graphics g, int xOff, int yOff, SpriteShape gd, int anchor)
    {
        drawShapeBox(g, xOff, yOff, gd, anchor, false);
    }

    //Functions
    public static void drawShapeBox(Graphics g, int xOff, int yOff,
                                    SpriteShape gd, int anchor, boolean box)
    {

        // Shapes drawn this way always get brightness 0.
        drawShapeAlignedBox(g, gd, xOff, yOff, anchor, 0, box);
    }

    public static void drawShapeAligned(Graphics g, SpriteShape gd,
                                        int x, int y, int anchor, int br)
    {
        if (gd == null)
        {
            return;
        }
        drawShape(g, alignX(x, gd.getTotalWidth(), anchor),
                  alignY(y, gd.getTotalHeight(), anchor), gd, br);
    }

    private static void drawShapeAlignedBox(Graphics g,
                                            SpriteShape gd, int x, int y,
                                            int anchor, int br, boolean drawBox)
    {

        if (gd == null)
        {
            return;
        }
        int xOff = alignX(x, gd.getTotalWidth(), anchor);
        int yOff = alignY(y, gd.getTotalHeight(), anchor);

        // The white box is filled first so the shape is painted over it.
        if (drawBox)
        {
            g.setColor(16777215);
            g.fillRect(xOff, yOff, gd.totalWidth, gd.totalHeight);
        }

        drawShape(g, xOff, yOff, gd, br);
    }

    private static int alignX(int x, int width, int anchor)
    {
        // LEFT is tested first, so it wins when several horizontal bits are set, and with none set
        // x is returned as is. Centring rounds down: x 100 with width 31 gives 85.
        if ((anchor & Graphics.LEFT) != 0)
        {
            return x;
        }
        if ((anchor & Graphics.HCENTER) != 0)
        {
            return x - width / 2;
        }
        if ((anchor & Graphics.RIGHT) != 0)
        {
            return x - width;
        }

        return x;
    }

    private static int alignY(int y, int height, int anchor)
    {
        // Same order for the vertical bits; BASELINE or no vertical bit leaves y unchanged.
        if ((anchor & Graphics.TOP) != 0)
        {
            return y;
        }
        if ((anchor & Graphics.VCENTER) != 0)
        {
            return y - height / 2;
        }
        if ((anchor & Graphics.BOTTOM) != 0)
        {
            return y - height;
        }

        return y;
    }

    public static void drawImageClipped(Graphics g, int x, int y,
                                        Image img, int anchor)
    {
        x = alignX(x, img.getWidth(), anchor);
        y = alignY(y, img.getHeight(), anchor);

        // The clip is reset to the full screen afterwards, not to whatever clip the caller had
        // set.
        g.setClip(x, y, img.getWidth(), img.getHeight());
        g.drawImage(img, x, y, 0);
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }

    public static void drawShapeClipped(Graphics g, int x, int y,
                                        SpriteShape gd, int anchor, int br)
    {
        x = alignX(x, gd.getTotalWidth(), anchor);
        y = alignY(y, gd.getTotalHeight(), anchor);

        // As in drawImageClipped, the caller's clip is replaced by the full screen afterwards.
        g.setClip(x, y, gd.getTotalWidth(), gd.getTotalHeight());
        drawShape(g, x, y, gd, br);
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }

    public static void drawImageWithFrame(Graphics g, int x, int y,
                                          Image img, int anchor,
                                          int fX, int fW,
                                          int fY, int fH, int color,
                                          int arcW, int arcH)
    {
        drawImageWithFrame(g, x, y, img, anchor, fX, fW, fY, fH,
                           color, arcW, arcH, 0);
    }

    private static void drawImageWithFrame(Graphics g, int x, int y,
                                           Image img, int anchor,
                                           int fX, int fW,
                                           int fY, int fH, int color,
                                           int arcW, int arcH, int extra)
    {
        // fX and fW pad the image on the left and right, fY and fH on top and bottom. A 40-wide
        // image with fX 3 and fW 5 gets a 48-wide frame starting at x - 3 for a LEFT anchor.
        // Without a matching anchor bit the frame stays at 0 on that axis.
        int fx = 0;
        int fy = 0;
        int fw = 0;
        int fh = 0;

        if ((anchor & Graphics.LEFT) != 0)
        {
            fx = x - fX;
        }
        else if ((anchor & Graphics.HCENTER) != 0)
        {
            fx = x - (fX + (img.getWidth() / 2));
        }
        else if ((anchor & Graphics.RIGHT) != 0)
        {
            fx = x - (img.getWidth() + fX);
        }

        fw = fX + img.getWidth() + fW;

        if ((anchor & Graphics.TOP) == Graphics.TOP)
        {
            fy = y - fY;
        }
        else if ((anchor & Graphics.VCENTER) != 0)
        {
            fy = y - (fY + (img.getHeight() / 2));
        }
        else if ((anchor & Graphics.BOTTOM) != 0)
        {
            fy = y - (img.getHeight() + fY);
        }

        fh = fY + img.getHeight() + fH;

        // The frame is filled before the image so the image sits on top.
        fillRoundedRect(g, fx, fy, fw, fh, arcW, arcH, color);
        drawImageWithAnchor(g, x, y, img, anchor);
    }

    public static void fillRoundedRect(Graphics g, int x, int y, int w,
                                       int h, int arcW, int arcH, int c)
    {
        int prevColor = g.getColor();
        g.setColor(c);
        // arcW and arcH are taken as radii and doubled, since fillRoundRect expects the full arc
        // width and height; arcW 4 gives an arc 8 wide.
        g.fillRoundRect(x, y, w, h, arcW * 2, arcH * 2);
        g.setColor(prevColor);
    }

    public static void drawText(Graphics g, String text, int x, int y, int color)
    {
        drawTextAligned(g, text, x, y, 0, color);
    }

    public static void drawTextAligned(Graphics g, String text, int x, int y, int alignment, int color)
    {
        // Text is always drawn upper-cased.
        text = text.toUpperCase();

        BitmapFont.setGraphics(g);

        g.setColor(color);

        // anchor codes of the bitmap font: 16 left, 17 centred, 18 right
        int anchor = 16;
        // Only the horizontal bits of alignment are used, and HCENTER wins over RIGHT.
        if ((alignment & Graphics.HCENTER) == Graphics.HCENTER)
        {
            anchor = 17;
        }
        else if ((alignment & Graphics.RIGHT) == Graphics.RIGHT)
        {
            anchor = 18;
        }
        font.drawAligned(text, x, y, font.measureWidth(text), BitmapFont.getHeight(), anchor);
    }

    public static void drawLines(Graphics g, int[] box, int difY, LineBuilder builder, int color, int anchor)
    {
        drawLines(g, box, difY, builder, color, anchor, -1);
    }

    public static void drawLines(Graphics g, int[] box, int difY, LineBuilder builder, int color, int anchor, int shadow)
    {
        int prevColor = g.getColor();
        g.setColor(color);

        // Height of the whole block: fontHeight 10, difY 2 and three lines give 36.
        int totalH = (fontHeight + difY) * builder.lineCount();
        int x = -1, y = -1;
        int longestLength = -1;

        for (int n = 0; n < builder.lineCount(); n++)
        {
            String s = (String) builder.getLine(n);
            int len = font.measureWidth(s);
            if (longestLength < len)
            {
                longestLength = len;
            }
        }
        // box is read as x, y, width, height, and dx is the width left over beside the longest
        // line.
        int dx = box[2] - longestLength;

        // LEFT and RIGHT place the block centred by its longest line. A box width of 100 with a
        // longest line of 60 gives x = box[0] + 20 for LEFT and box[0] + 80 for RIGHT. With no
        // horizontal or vertical bit, x or y stays -1.
        if ((anchor & Graphics.LEFT) != 0)
        {
            x = box[0] + (dx >> 1);
        }
        else if ((anchor & Graphics.HCENTER) != 0)
        {
            x = box[0] + (box[2] >> 1);
        }
        else if ((anchor & Graphics.RIGHT) != 0)
        {
            x = (box[0] + box[2]) - (dx >> 1);
        }

        if ((anchor & Graphics.TOP) != 0)
        {
            y = box[1];
        }
        else if ((anchor & Graphics.VCENTER) != 0)
        {
            // centred vertically in the box
            y = (box[1] + (box[3] >> 1)) - (totalH >> 1);
        }
        else if ((anchor & Graphics.BOTTOM) != 0)
        {
            y = box[1] + box[3] - totalH;
        }

        // each line keeps the horizontal part of the anchor
        int lineAnchor = Graphics.TOP | (anchor & (Graphics.LEFT | Graphics.HCENTER | Graphics.RIGHT));
        // A shadow of -1 means plain text; any other value is the outline colour.
        for (int i = 0, iY = y; i < builder.lineCount() && iY <= (y + totalH); iY += (fontHeight + difY), i++)
        {
            if (shadow == -1)
            {
                drawTextAligned(g, (String) builder.getLine(i), x, iY, lineAnchor, color);
            }
            else
            {
                drawOutlinedText(g, x, iY, (String) builder.getLine(i), color, shadow, lineAnchor);
            }
        }
        g.setColor(prevColor);
    }


    public static void drawLinesOnBox(Graphics g, int[] box, int difY, LineBuilder builder, int color, int anchor, int boxColor)
    {
        drawLinesOnBoxInner(g, box, difY, builder, color, anchor, boxColor);
    }

    private static void drawLinesOnBoxInner(Graphics g, int[] box, int difY, LineBuilder builder, int color, int anchor, int boxColor)
    {
        drawLinesOnRect(g,
                        box,
                        difY,
                        builder,
                        color,
                        anchor,
                        boxColor,
                        box);
    }

    private static void drawLinesOnRect(Graphics g,
                                        int[] box, int difY,
                                        LineBuilder builder, int color,
                                        int anchor,
                                        int boxColor,
                                        int[] rect)
    {
        int prevColor = g.getColor();
        g.setColor(boxColor);
        // The background is filled before the lines are drawn over it; the only caller passes box
        // as rect too.
        g.fillRect(rect[0], rect[1], rect[2], rect[3]);
        drawLines(g, box, difY, builder, color, anchor);
        g.setColor(prevColor);
    }

    private static void drawOutlinedText(Graphics g, int x, int y, String s, int color, int borderColor, int anchor)
    {
        // The four outline copies go first so the main text lands on top; each outlined line costs
        // five draws.
        drawTextAligned(g, s, x - 1, y, anchor, borderColor);
        drawTextAligned(g, s, x + 1, y, anchor, borderColor);
        drawTextAligned(g, s, x, y - 1, anchor, borderColor);
        drawTextAligned(g, s, x, y + 1, anchor, borderColor);
        drawTextAligned(g, s, x, y, anchor, color);
    }

    public static void drawFrame(Graphics g, int x, int y, int w, int h, int color)
    {
        int prevC = g.getColor();
        g.setColor(color);

        // drawRect covers width + 1 by height + 1 pixels, so subtracting 1 makes the outline
        // exactly w by h.
        g.drawRect(x, y, w - 1, h - 1);
        g.setColor(prevC);
    }

    public static void fillBox(Graphics g, int x, int y, int w, int h, int color)
    {
        int prevColor = g.getColor();
        g.setColor(color);
        g.fillRect(x, y, w, h);
        g.setColor(prevColor);
    }

    public static void fillRectCorners(Graphics g, int minX, int minY, int maxX, int maxY, int color)
    {
        int prevColor = g.getColor();
        g.setColor(color);
        // maxX and maxY are exclusive: corners (2, 3) and (10, 7) fill an 8 by 4 area.
        g.fillRect(minX, minY, maxX - minX, maxY - minY);
        g.setColor(prevColor);
    }

    public static void drawLineSegment(Graphics g, int minX, int minY, int maxX, int maxY, int color)
    {
        int prevColor = g.getColor();
        g.setColor(color);
        g.drawLine(minX, minY, maxX, maxY);
        g.setColor(prevColor);
    }

    //Text===================================
    public static void drawTextPlain(Graphics g, String text, int x, int y, int wid, int c)
    {
        g.setColor(c);

        BitmapFont.setGraphics(g);

        text = text.toUpperCase();
        // 16, 17 and 18 are the same left, centre and right codes as in drawTextAligned. The
        // height passed is one more than the font height.
        font.drawAligned(text, x, y, wid,
                         BitmapFont.getHeight() + 1,
                         16);
    }

    public static void drawTextCenter(Graphics g, String text, int x, int y, int wid, int c)
    {
        g.setColor(c);

        BitmapFont.setGraphics(g);
        text = text.toUpperCase();
        // Any exception while drawing is dropped, so a failed draw shows nothing further and
        // raises no error.
        try
        {

            font.drawAligned(text, x, y, wid,
                             BitmapFont.getHeight() + 1,
                             17);
        }
        catch (Exception e)
        {}

    }

    public static void drawTextRight(Graphics g, String text, int x, int y, int wid, int c)
    {
        g.setColor(c);

        BitmapFont.setGraphics(g);
        text = text.toUpperCase();
        font.drawAligned(text, x, y, wid,
                         BitmapFont.getHeight() + 1,
                         18);
    }

    public static void drawRightButton(Graphics g, int c, boolean draw)
    {
        int tWid;
        if (draw)
        {
            tWid = font.measureWidth(GameCanvas.getText(3));

            // With c 0 the box is white, otherwise black, and the frame and text use c. Without
            // draw only the text appears; the other three buttons follow the same rule.
            if (c == 0)
            {
                // The box covers columns screenWidth - tWid - 3 to screenWidth - 2. The frame lies
                // one pixel outside it on the left, right and top, and shares its bottom row.
                fillBox(g, GameCanvas.screenWidth() - tWid - 1 - 5 + 3,
                        GameCanvas.screenHeight() - (fontHeight + 2),
                        tWid + 2, (fontHeight + 2), 16777215);
            }
            else
            {
                fillBox(g, GameCanvas.screenWidth() - tWid - 1 - 5 + 3,
                        GameCanvas.screenHeight() - (fontHeight + 2),
                        tWid + 2, (fontHeight + 2), 0);
            }

            drawFrame(g, GameCanvas.screenWidth() - tWid - 1 - 5 - 1 + 3,
                      GameCanvas.screenHeight() - (fontHeight + 2) - 1,
                      tWid + 2 + 2, (fontHeight + 2) + 1, c);

        }


        drawTextRight(g, GameCanvas.getText(3),
                      GameCanvas.screenWidth() - 5 + 3,
                      GameCanvas.screenHeight() - (fontHeight + 1), 170, c);

    }

    public static void drawLeftButton(Graphics g, int c, boolean draw)
    {
        int tWid = 0;

        if (draw)
        {
            tWid = font.measureWidth(GameCanvas.getText(10));


            if (c == 0)
            {
                // Same layout at the left edge: box from x 1, frame from x 0, text from x 2.
                fillBox(g, 1,
                        GameCanvas.screenHeight() - (fontHeight + 2),
                        tWid + 2, (fontHeight + 2), 16777215);
            }
            else
            {
                fillBox(g, 1,
                        GameCanvas.screenHeight() - (fontHeight + 2),
                        tWid + 2, (fontHeight + 2), 0);
            }

            drawFrame(g, 0,
                      GameCanvas.screenHeight() - (fontHeight + 2) - 1,
                      tWid + 2 + 2, (fontHeight + 2) + 1, c);
        }

        drawTextPlain(g, GameCanvas.getText(10), 2,
                      GameCanvas.screenHeight() - (fontHeight + 1),
                      170, c);
    }

    /**
     * Same layout as drawRightButton, with text 11.
     */
    public static void drawRightButtonAlt(Graphics g, int c, boolean draw)
    {
        int tWid;
        if (draw)
        {
            tWid = font.measureWidth(GameCanvas.getText(11));

            if (c == 0)
            {
                fillBox(g, GameCanvas.screenWidth() - tWid - 1 - 5 + 3,
                        GameCanvas.screenHeight() - (fontHeight + 2),
                        tWid + 2, (fontHeight + 2), 16777215);
            }
            else
            {
                fillBox(g, GameCanvas.screenWidth() - tWid - 1 - 5 + 3,
                        GameCanvas.screenHeight() - (fontHeight + 2),
                        tWid + 2, (fontHeight + 2), 0);
            }

            drawFrame(g, GameCanvas.screenWidth() - tWid - 1 - 5 - 1 + 3,
                      GameCanvas.screenHeight() - (fontHeight + 2) - 1,
                      tWid + 2 + 2, (fontHeight + 2) + 1, c);

        }

        drawTextRight(g, GameCanvas.getText(11),
                      GameCanvas.screenWidth() - 5 + 3,
                      GameCanvas.screenHeight() - (fontHeight + 1), 170, c);

    }

    /**
     * Same layout as drawLeftButton, with text 2.
     */
    public static void drawLeftButtonAlt(Graphics g, int c, boolean draw)
    {
        int tWid = 0;

        if (draw)
        {
            tWid = font.measureWidth(GameCanvas.getText(2));


            if (c == 0)
            {
                fillBox(g, 1,
                        GameCanvas.screenHeight() - (fontHeight + 2),
                        tWid + 2, (fontHeight + 2), 16777215);
            }
            else
            {
                fillBox(g, 1,
                        GameCanvas.screenHeight() - (fontHeight + 2),
                        tWid + 2, (fontHeight + 2), 0);
            }

            drawFrame(g, 0,
                      GameCanvas.screenHeight() - (fontHeight + 2) - 1,
                      tWid + 2 + 2, (fontHeight + 2) + 1, c);
        }

        drawTextPlain(g, GameCanvas.getText(2), 2,
                      GameCanvas.screenHeight() - (fontHeight + 1),
                      170, c);
    }

    // colours indexed by the tags of a SpriteShape
    static int[] palette = new int[]
    {
        16711935,//magenta
        0,//black
        16777215,//white
        989967,
        11447982,
        11316396,
        16645629,
        462087,
        16760832,
        16773120,
        16695040,
        16707328,
        16629248,
        16641536,
        16563456,
        16575744,
        16711680,//red
        11993087
    };
}
