/*
 * Decodes a fixed run of 16-bit image header fields and turns streamed RGB bytes into packed
 * 32-bit pixels, placing each finished scan line according to a rotation code. RetrieveImageHeader
 * fills the header object and returns the offset just past the fields it consumed. fillRGBBitmap
 * can be called repeatedly as input arrives. The partial line byte count and current row survive
 * between calls in the two EIIntegerStorage holders, and the unfinished line's bytes stay in the
 * caller's rgb_scanline, so the same buffer and holders must be passed each time.
 */
package com.brirolor.harmony_bridge;

import com.brirolor.harmony_bridge.rnm.SP_Rnm_ImageHeader;
import com.brirolor.harmony_bridge.rnm.SP_S_Rnm;
import com.brirolor.harmony_bridge.tool.EIIntegerStorage;

/**
 *
 * Class which hosts the common code used by the bridges thumbnails:
 * image header decoding and RGB bitmap filling.
 *
 */

public class BridgeThumbnail {

    /**
     * Rotation codes serve both as the rotation argument of fillRGBBitmap and as the selector
     * deciding whether RetrieveImageHeader reads a rotation field.
     */
    public static final int ROTATION_NONE             = 1;
    public static final int ROTATION_90_CLOCKWISE     = 2;
    public static final int ROTATION_90_COUNTER_CLOCKWISE     = 3;
    public static final int ROTATION_180 = 4;

    /**
     * Reads cx, cy, marginx, marginy, mediawidth, mediaheight, coding, an optional rotation and
     * numpapers, two bytes each, so it returns iStart plus 18 when the rotation field is read and
     * iStart plus 16 otherwise.
     */
    public static int RetrieveImageHeader(int iStart, byte[] iIMBuffer, SP_Rnm_ImageHeader iImageHeader, int iRotation) {
        int start = iStart;
        int cx = SP_S_Rnm.bufferToUnsignShort_16bits(iIMBuffer, start);
        // the byte order of every field is decided from the width as read
        int rawcx = cx;
        // A width above 2000 is taken as a sign of the opposite byte order, and every field is
        // then swapped; for example a width of 640 (0x0280) read the other way gives 0x8002 =
        // 32770, which swaps back to 640.
        if (rawcx > 2000 || rawcx < 0) cx = SP_S_Rnm.SwapUnsignShort_16bits(cx);
        start += 2;

        int cy = SP_S_Rnm.bufferToUnsignShort_16bits(iIMBuffer, start);
        if (rawcx > 2000 || rawcx < 0) cy = SP_S_Rnm.SwapUnsignShort_16bits(cy);
        start += 2;

        int marginx = SP_S_Rnm.bufferToUnsignShort_16bits(iIMBuffer, start);
        if (rawcx > 2000 || rawcx < 0) marginx = SP_S_Rnm.SwapUnsignShort_16bits(marginx);
        start += 2;
        int marginy = SP_S_Rnm.bufferToUnsignShort_16bits(iIMBuffer, start);
        if (rawcx > 2000 || rawcx < 0) marginy = SP_S_Rnm.SwapUnsignShort_16bits(marginy);
        start += 2;
        int mediawidth = SP_S_Rnm.bufferToUnsignShort_16bits(iIMBuffer, start);
        if (rawcx > 2000 || rawcx < 0) mediawidth = SP_S_Rnm.SwapUnsignShort_16bits(mediawidth);
        start += 2;
        int mediaheight = SP_S_Rnm.bufferToUnsignShort_16bits(iIMBuffer, start);
        if (rawcx > 2000 || rawcx < 0) mediaheight = SP_S_Rnm.SwapUnsignShort_16bits(mediaheight);
        start += 2;

        int coding = SP_S_Rnm.bufferToUnsignShort_16bits(iIMBuffer, start);
        if (rawcx > 2000 || rawcx < 0) coding = SP_S_Rnm.SwapUnsignShort_16bits(coding);
        start += 2;

        // For any other iRotation the field is not read or skipped, and the rotation defaults to
        // 90 degrees clockwise.
        int rotation = ROTATION_90_CLOCKWISE;
        if (iRotation == ROTATION_NONE) {
            rotation =  SP_S_Rnm.bufferToUnsignShort_16bits(iIMBuffer, start);
            if (rawcx > 2000 || rawcx < 0) rotation = SP_S_Rnm.SwapUnsignShort_16bits(rotation);
            start += 2;
        } else if (iRotation==ROTATION_90_CLOCKWISE) {
            rotation =  SP_S_Rnm.bufferToUnsignShort_16bits(iIMBuffer, start);
            if (rawcx > 2000 || rawcx < 0) rotation = SP_S_Rnm.SwapUnsignShort_16bits(rotation);
            start += 2;
        }

        int numpapers = SP_S_Rnm.bufferToUnsignShort_16bits(iIMBuffer, start);
        if (rawcx > 2000 || rawcx < 0) numpapers = SP_S_Rnm.SwapUnsignShort_16bits(numpapers);
        start += 2;

        iImageHeader.setCX(cx);
        iImageHeader.setCY(cy);
        iImageHeader.setCoding(coding);
        iImageHeader.setRotation(rotation);
        iImageHeader.setMarginX(marginx);
        iImageHeader.setMarginY(marginy);
        iImageHeader.setMediaWidth(mediawidth);
        iImageHeader.setMediaHeight(mediaheight);
        iImageHeader.setNumRefering(numpapers);
        return start;
    }


    public static void fillRGBBitmap(byte[] iIMBuffer, int iIMBuffer_MAX, int width, int height,
            int iIMBuffer_Start, int rotation, byte[] rgb_scanline, int[] pixel,
            EIIntegerStorage out_isrc, EIIntegerStorage out_iscan) {

        int indx_buff;
        int t;
        int threshold;

        int x;
        int y;
        int count;

        indx_buff = iIMBuffer_Start;

        count = width * 3;//scan line length in bytes
        int w = width;
        int h = height;

        // continue a partially filled scan line and the current line number
        threshold = out_isrc.getIntValue();
        y = out_iscan.getIntValue();

        // the dimensions come from the image header; data that does not fit the target buffers is not drawn
        if (w <= 0 || h <= 0 || count > rgb_scanline.length
                || (long) w * h > pixel.length || threshold < 0 || threshold > count) {
            return;
        }

        // Stops when the input is used up or once row h-1 has been drawn, so bytes beyond the last
        // row are ignored.
        while (indx_buff < iIMBuffer_MAX && y >= 0 && y < h) {

            // loop till threshold is fullfilled
            while ((indx_buff < iIMBuffer_MAX) && (threshold != count)) {
                // Takes whichever is smaller, the room left in the line or the input left; with
                // width 4 (count 12), threshold 5 and 20 bytes remaining, t is 7.
                t = Math.min(count-threshold, iIMBuffer_MAX-indx_buff);

                System.arraycopy(iIMBuffer, indx_buff, rgb_scanline, threshold, t);
                indx_buff += t;
                threshold += t;
            }

            // When the input ran out before the end of a line, that line is not drawn now and
            // stays pending in rgb_scanline with threshold below count.
            if (threshold != count) {
                break;
            }

            // full line, xlate to Bitmap

            switch (rotation) {
                // ROTATION_NONE and any unknown code write row y unchanged into a w-wide image.
                default : {
                    int rowStart = y*w;
                    for (x = 0; x< w; ++x) {
                        pixel[x + rowStart] = GrabPixel(rgb_scanline, x * 3);
                    }
                }
                break;
                case ROTATION_90_CLOCKWISE: {
                    // Source row y becomes column h-1-y of an h-wide image; with h = 3, y = 0 and
                    // x = 1 the index is 2 + 1*3 = 5.
                    int ydy = h - (1+y);
                    for (x = 0; x< w; ++x) {
                        pixel[ydy + (x*h)] = GrabPixel(rgb_scanline, x * 3);
                    }
                }
                break;
                case ROTATION_90_COUNTER_CLOCKWISE: {
                    for (x = 0; x< w; ++x) {
                        // Source row y becomes column y, and pixel x lands on row w-1-x; with w =
                        // 4, h = 3, y = 0 and x = 0 the index is 0 + 3*3 = 9.
                        pixel[y + ((w-(1+x))*h)] = GrabPixel(rgb_scanline, x * 3);
                    }
                }
                break;
                case ROTATION_180: {
                    // Row y lands on row h-1-y, and x is mirrored to w-1-x.
                    int ydy = (h-(1+y))*w;
                    int wm1 = w-1;
                    for (x = 0; x< w; ++x){
                        pixel[wm1-x+ydy] = GrabPixel(rgb_scanline, x * 3);
                    }
                }
                break;
            }

            // Update threshold, y
            y++;
            // The next line fills rgb_scanline from its first byte again.
            threshold=0;
        }

        // If the input ended mid-line, threshold holds the bytes already copied, so the next call
        // completes that line first.
        out_isrc.setIntValue(threshold);
        out_iscan.setIntValue(y);
    }


    /**
     * Reads red, green and blue from three consecutive bytes and packs them with full alpha, red
     * in the low byte; R=0x10, G=0x20, B=0x30 gives 0xFF302010.
     */
    public static int GrabPixel(byte[] iBuffer, int iStart) {
        int pos = iStart;
        int red = (iBuffer[pos++]);
        int green = (iBuffer[pos++]);
        int blue = (iBuffer[pos]);
        return 0xff000000|(((blue&0xff)<<8 | (green&0xff))<<8 | (red&0xff));
    }


}
