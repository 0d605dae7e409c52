/*
 * Draws text with a binary bitmap font in which each glyph is a list of filled rectangles.
 * loadFont reads a big-endian header with the glyph and rectangle counts, then the high-byte and
 * low-byte columns of each glyph's first rectangle index, then four byte columns holding rectangle
 * x, y, width and height. drawAligned calls wrapText to fill the shared lines vector, then
 * measures each line with measureWidth and draws it with drawText. drawText maps each character
 * through charIndex and passes it to drawGlyph, which uses the static Graphics, so setGraphics
 * must be called before any drawing. The line cache, last text, height and vGap are static, so all
 * instances share them and each new constructor overwrites them.
 */
package app.font;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * 位图字体渲染类
 * 负责加载和渲染二进制格式的位图字体
 */
public final class BitmapFont {
    /**
     * Also the bound for drawing: drawGlyph skips any index at or above this value, and it stays 0
     * when loading fails.
     */
    int glyphCount;     // 字符集中字形数量
    /**
     * Row 0 holds high bytes and row 1 holds low bytes, with glyphCount + 1 entries, so the
     * rectangles of glyph n run from entry n up to, but not including, entry n + 1.
     */
    byte[][] offsets;   // 每个字形的矩形起始索引（高/低字节）
    /**
     * Rows 0 to 3 are x, y, width and height per rectangle as signed bytes, so an x or y offset
     * can be negative, from -128 to 127.
     */
    byte[][] glyphRects;// 每个字形的矩形数据
    /**
     * Written by wrapText and read by drawAligned right after it; any later wrap of different text
     * replaces the contents.
     */
    private static Vector lines;// 文本行缓存
    private static Graphics graphics; // 图形上下文
    private static byte height; // 字体高度（行高）
    private static byte vGap;   // 垂直间距
    /**
     * Together with lastLineCount this forms a one-entry cache keyed only on the text, not on
     * maxWidth.
     */
    private static String lastText; // 上一次处理的文本
    private static int lastLineCount;   // 上一次计算的行数

    /**
     * 构造函数
     * @param fontPath 字体资源路径
     * @param unused 未使用参数
     * @param fontHeight 字体高度（行高）
     * @param verticalGap 行垂直间距
     */
    public BitmapFont(final String fontPath, byte unused, byte fontHeight, byte verticalGap) {
        lines = new Vector();
        height = fontHeight;
        vGap = verticalGap;
        loadFont(fontPath);
        // Resetting the key means the next wrap of any non-empty text recomputes its lines instead
        // of using a stale cache.
        lastText = "";
    }
    
    /**
     * 设置图形上下文
     * @param g 图形上下文对象
     */
    public static void setGraphics(final Graphics g) {
        graphics = g;
    }
    
    /**
     * 获取字体高度
     * @return 字体高度（行高）
     */
    public static byte getHeight() {
        return height;
    }
    
    /**
     * 获取垂直间距
     * @return 垂直间距值
     */
    public static byte getVGap() {
        return vGap;
    }
    
    /**
     * 将文本按照换行规则和最大宽度分割成多行
     * @param text 要处理的文本
     * @param maxWidth 最大宽度
     * @return 文本行数
     */
    private int wrapText(final String text, final int maxWidth) {
        // 缓存优化：如果文本未变，直接返回上次的结果
        if (text.compareTo(lastText) == 0) {
            // A repeated text returns the old count and keeps the old lines even if maxWidth
            // differs from the earlier call.
            return lastLineCount;
        }
        
        // 处理空字符串
        if (text.compareTo("") == 0 || text.compareTo(lastText) == 0) {
            // Empty text yields zero lines and leaves lines and lastText untouched.
            return 0;
        }
        
        // 清空之前的行缓存
        lastText = text;
        lines.removeAllElements();
        
        int start = 0;
        // lastBreakPoint is the last space at which the line still fit; the loop runs to
        // text.length() inclusive so the final pass flushes the rest of the text.
        int lastBreakPoint = 0;
        
        // 逐字符处理文本
        for (int i = 0; i <= text.length(); ++i) {
            // 到达文本末尾
            if (i == text.length()) {
                // 如果剩余文本超过最大宽度，在本行最后一个断点换行，再从那里继续扫描
                if (measureWidth(text.substring(start)) > maxWidth && lastBreakPoint > start) {
                    // Rewinding i makes the loop's ++i resume just after the break space, so the
                    // tail is scanned again. With "aa bb cc" and maxWidth 11, this gives the lines
                    // "aa", "bb" and "cc", each 11 pixels wide.
                    i = lastBreakPoint;
                    lines.addElement(text.substring(start, i));
                    start = i + 1;
                } else {
                    // 添加剩余文本
                    lines.addElement(text.substring(start));
                }
            } else {
                // 处理换行符
                if (text.charAt(i) == '|') {
                    // '|' separates lines. Two in a row give an empty line, and a trailing '|'
                    // leaves start at the end, so the end-of-text branch adds one more empty line.
                    if (start == i) {
                        // 处理连续的换行符
                        lines.addElement("");
                    } else {
                        // 添加当前行
                        lines.addElement(text.substring(start, i));
                    }
                    start = i + 1;
                } else if (text.charAt(i) == ' ') {
                    // 找到空格，检查是否需要换行
                    if (measureWidth(text.substring(start, i)) > maxWidth) {
                        // 当前行超过最大宽度，回到本行上一个空格作为断点继续扫描（本行没有空格时就在这里断开）
                        if (lastBreakPoint > start) {
                            // If the line has no earlier space, it breaks here even though it is
                            // wider than maxWidth, so a single long word stays whole on one
                            // over-wide line.
                            i = lastBreakPoint;
                        }
                        lines.addElement(text.substring(start, i));
                        // Skipping i drops the break space from both lines.
                        start = i + 1;
                    } else {
                        // 记录当前空格位置作为潜在断点
                        lastBreakPoint = i;
                    }
                }
            }
        }
        
        // 更新缓存
        lastLineCount = lines.size();
        return lines.size();
    }
    
    /**
     * 计算文本宽度
     * @param text 要测量的文本
     * @return 文本像素宽度
     */
    public final int measureWidth(final String text) {
        final int textLength = text.length();
        int width = 0;
        // A one-pixel gap is added only between two adjacent non-space characters, while a space
        // adds its own width of 5 and no gap. For example, "ab" measures 5 + 5 + 1 = 11, and "a b"
        // measures 15.
        boolean prevIsChar = false;
        final char[] chars = new char[textLength];
        
        // 处理空字符串
        if (textLength == 0) {
            return 0;
        }
        
        // 获取字符数组
        text.getChars(0, textLength, chars, 0);
        
        // 计算总宽度
        for (int i = 0; i < textLength; ++i) {
            if (chars[i] == ' ') {
                // 空格字符不需要间距
                width += charWidth(chars[i]);
                prevIsChar = false;
            } else {
                // 非空格字符需要添加间距
                width += charWidth(chars[i]) + (prevIsChar ? 1 : 0);
                prevIsChar = true;
            }
        }
        
        return width;
    }
    
    /**
     * 绘制文本
     * @param text 要绘制的文本
     * @param x X坐标
     * @param y Y坐标
     */
    private void drawText(final String text, int x, int y) {
        final int textLength = text.length();
        // The pen offset grows by the width of the previous character, plus 1 when both the
        // previous and the current character are non-space, which keeps it in step with
        // measureWidth. In "ab", b is drawn at offset 6.
        int currentOffset = 0;  // 当前X偏移
        int glyphIndex;         // 字形索引
        boolean prevIsChar = false; // 是否是字符（非空格）
        final char[] chars = new char[textLength];
        
        // 获取字符数组
        text.getChars(0, textLength, chars, 0);
        
        // 绘制每个字符
        for (int i = 0; i < textLength; ++i) {
            // 计算字符间距
            if (chars[i] == ' ') {
                // 空格字符
                if (i != 0) {
                    currentOffset += charWidth(chars[i - 1]);
                }
                prevIsChar = false;
            } else {
                // 非空格字符
                if (i != 0) {
                    currentOffset += charWidth(chars[i - 1]) + (prevIsChar ? 1 : 0);
                }
                prevIsChar = true;
            }
            
            // 获取字符索引并绘制
            glyphIndex = charIndex(chars[i]);
            // Spaces are drawn too, with index 99, and drawGlyph skips them whenever the font has
            // 99 glyphs or fewer.
            drawGlyph(graphics, glyphIndex, x + currentOffset, y);
        }
    }
    
    /**
     * 根据指定的对齐方式绘制文本
     * @param text 要绘制的文本
     * @param x X坐标
     * @param y Y坐标
     * @param maxWidth 最大宽度
     * @param lineHeight 行高
     * @param alignment 对齐方式
     * @return 文本行数
     */
    public final int drawAligned(final String text, int x, int y, final int maxWidth, final int lineHeight, final int alignment) {
        int textWidth = 0;  // 文本宽度
        int renderX = 0;    // 渲染X坐标
        // The text is wrapped first, and the loop then reads the shared lines vector that wrapText
        // just filled.
        final int lineCount = wrapText(text, maxWidth); // 获取行数
        
        // 绘制每一行
        for (int i = 0; i < lineCount; ++i) {
            final String line = (String) lines.elementAt(i);
            textWidth = measureWidth(line);
            
            // 根据对齐方式计算X坐标
            if (alignment == 17) {
                // 居中对齐
                renderX = x - textWidth / 2;
            } else if (alignment == 18) {
                // 右对齐
                renderX = x - textWidth;
            } else {
                // 左对齐
                renderX = x;
            }
            
            // 绘制当前行
            drawText(line, renderX, y + i * lineHeight);
        }
        
        return lineCount;
    }
    
    // 字体在图片中的偏移量
    private static final int FONT_IMG_OFFSET_LETTERS = 32;      // 大写字母偏移
    private static final int FONT_IMG_OFFSET_LOWER_LETTERS = 64;// 小写字母偏移
    private static final int FONT_IMG_OFFSET_NUMBERS = 15;      // 数字偏移
    
    /**
     * 获取字符在字体图像中的索引
     * @param c 要获取索引的字符
     * @return 字符在字体图像中的索引
     */
    private static int charIndex(final char c) {
        // 100 marks an unmapped character, and drawGlyph skips it unless the font has more than
        // 100 glyphs. Printable characters from '!' to '~' take their code minus 33, so 'A' (65)
        // maps to 32 and '{' (123) maps to 90. Backslash has no case and keeps 100.
        int result = 100; // 默认为100（未找到字符的索引）
        
        // 根据字符类型确定索引
        if (c >= 'A' && c <= 'Z') {
            // 大写字母索引：32-57
            result = FONT_IMG_OFFSET_LETTERS + (c - 'A');
        } else if (c >= 'a' && c <= 'z') {
            // 小写字母索引：64-89
            result = FONT_IMG_OFFSET_LOWER_LETTERS + (c - 'a');
        } else if (c >= '0' && c <= '9') {
            // 数字索引：15-24
            result = FONT_IMG_OFFSET_NUMBERS + (c - '0');
        } else if (c == '!') {
            // 特殊符号索引
            result = 0;
        } else if (c == '"') {
            result = 1;
        } else if (c == '#') {
            result = 2;
        } else if (c == '$') {
            result = 3;
        } else if (c == '%') {
            result = 4;
        } else if (c == '&') {
            result = 5;
        } else if (c == '\'') {
            result = 6;
        } else if (c == '(') {
            result = 7;
        } else if (c == ')') {
            result = 8;
        } else if (c == '*') {
            result = 9;
        } else if (c == '+') {
            result = 10;
        } else if (c == ',') {
            result = 11;
        } else if (c == '-') {
            result = 12;
        } else if (c == '.') {
            result = 13;
        } else if (c == '/') {
            result = 14;
        } else if (c == ':') {
            result = 25;
        } else if (c == ';') {
            result = 26;
        } else if (c == '<') {
            result = 27;
        } else if (c == '=') {
            result = 28;
        } else if (c == '>') {
            result = 29;
        } else if (c == '?') {
            result = 30;
        } else if (c == '@') {
            result = 31;
        } else if (c == '[') {
            result = 58;
        } else if (c == ']') {
            result = 60;
        } else if (c == '^') {
            result = 61;
        } else if (c == '_') {
            result = 62;
        } else if (c == '`') {
            result = 63;
        } else if (c == '{') {
            result = 90;
        } else if (c == '|') {
            result = 91;
        } else if (c == '}') {
            result = 92;
        } else if (c == '~') {
            result = 93;
        } else if (c == ' ') {
            result = 99; // 空格
        }
        
        return result;
    }
    
    /**
     * 获取字符的宽度
     * @param c 要获取宽度的字符
     * @return 字符的宽度（像素）
     */
    private static int charWidth(final char c) {
        // Widths are in pixels, and every character not listed, including space and unmapped
        // characters, counts as 5.
        int width = 5; // 默认宽度

        // 特殊字符宽度定义
        switch (c) {
            case 'i':
            case '.':
                width = 1;
                break;
            case 'l':
            case 'j':
                width = 3;
                break;
            case ':':
            case ',':
                width = 2;
                break;
            case 'f':
            case 'k':
                width = 4;
                break;
            case 'I':
                width = 3;
                break;
            case 'J':
                width = 4;
                break;
            case 't':
                width = 3;
                break;
            default:
                width = 5;
                break;
        }

        return width;
    }
    
    /**
     * 加载字体数据
     * @param fontPath 字体资源路径
     */
    private void loadFont(final String fontPath) {
        // 尝试从资源文件加载字体数据
        InputStream inputStream = null;
        try {
            // When the resource is missing, the first read throws, the catch swallows it,
            // glyphCount stays 0 and drawGlyph then skips every glyph.
            inputStream = this.getClass().getResourceAsStream(fontPath);
            
            // 读取字体头部信息
            // 字符总数 (2字节，高位在前)
            this.glyphCount = (inputStream.read() & 0xFF) << 8 | (inputStream.read() & 0xFF) << 0;
            // 矩形总数 (2字节，高位在前)
            final int rectCount = (inputStream.read() & 0xFF) << 8 | (inputStream.read() & 0xFF) << 0;
            
            // 存储每个字形的矩形起始索引
            this.offsets = new byte[2][this.glyphCount + 1];
            
            // 坐标数组包含四个值 (x, y, w, h)
            this.glyphRects = new byte[4][rectCount];
            
            // 读取所有这些数据
            inputStream.read(this.offsets[0]);
            // The reads must follow the file layout in this order: all high offset bytes, then all
            // low bytes, then the x, y, width and height columns.
            inputStream.read(this.offsets[1]);
            inputStream.read(this.glyphRects[0]);
            inputStream.read(this.glyphRects[1]);
            inputStream.read(this.glyphRects[2]);
            inputStream.read(this.glyphRects[3]);
        } catch (Exception e) {
            // 忽略加载异常
        }
    }
    
    /**
     * 绘制单个字符
     * @param g 图形上下文
     * @param charIndex 字符索引
     * @param x X坐标
     * @param y Y坐标
     */
    private void drawGlyph(final Graphics g, final int charIndex, int x, int y) {
        // 处理超出范围的字符索引
        if (charIndex > this.glyphCount - 1) {
            // This also covers the default index 100 and every index while nothing was loaded.
            return;
        }
        
        // 获取字符范围
        int rectStart = (this.offsets[0][charIndex] & 0xFF) << 8 | (this.offsets[1][charIndex] & 0xFF) << 0;
        // The end comes from the next entry, which is why offsets holds glyphCount + 1 entries.
        final int rectEnd = (this.offsets[0][charIndex + 1] & 0xFF) << 8 | (this.offsets[1][charIndex + 1] & 0xFF) << 0;
        
        // 绘制字符
        while (rectStart < rectEnd) {
            // Each rectangle is placed relative to the pen position and filled with the Graphics
            // object's current colour.
            g.fillRect(x + this.glyphRects[0][rectStart], y + this.glyphRects[1][rectStart], this.glyphRects[2][rectStart], this.glyphRects[3][rectStart]);
            ++rectStart;
        }
    }
}
