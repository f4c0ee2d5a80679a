/*
 * Decodes the frames of a GIF, held in a byte buffer and described by a GifHeader, into Bitmaps
 * one at a time. reset, called directly or through setData or setDataFromBytes, binds the header
 * and buffer and sizes the work arrays. frameIndex must then be set to a frame, because reset
 * leaves it at -1 and decodeNextFrame returns null for that and never changes it. decodeNextFrame
 * applies the previous frame's disposal to the shared pixels canvas, LZW-decodes the frame into
 * palette indices, paints them and returns a copy as a new Bitmap. The public methods are
 * synchronized, since one set of buffers serves every call.
 */
package app.config;

import android.graphics.Bitmap;

import app.image.FrameParser;
import app.image.ResponseAdapter;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;

public final class GifFrameDecoder
{
    public final ResponseAdapter provider;
    public ByteBuffer data;
    public GifHeader header;
    /**
     * Stays 0 while decoding goes well. A missing palette, an unreadable first byte or a code size
     * above 11 set 1, and truncated data or a bad code set 3. decodeNextFrame returns null at once
     * on 1 or 2 and otherwise resets it to 0.
     */
    public int status;
    public int width;
    public int height;

    public int sampleSize;

    /**
     * Palette for the current frame: the local table, else the global one, else backupColors when
     * a transparent entry must be zeroed.
     */
    public int[] colorTable;
    /**
     * Selects ARGB_4444 over RGB_565 for the bitmaps. It is set when the first frame leaves a
     * pixel at color 0.
     */
    public boolean hasTransparency;
    /**
     * One palette index per source pixel of the current frame, row-major with the frame's width
     * iw. It may be longer than the frame needs.
     */
    public byte[] indexPixels;
    /**
     * Current data sub-block, which holds at most 255 bytes, the most a GIF length byte can give.
     */
    public byte[] block;
    /**
     * Canvas of width times height color ints, kept between calls. Each frame paints over what the
     * previous frame and its disposal left.
     */
    public int[] pixels;
    /**
     * Read buffer filled from data with up to MaxChunkSize bytes. blockPos is the next unread byte
     * and blockEnd the count filled.
     */
    public byte[] chunk;
    /**
     * Holds one code's expansion in reverse order. Pushes are checked against its length.
     */
    public byte[] pixelStack;
    /**
     * Palette copy whose transparent entry is zeroed, so the header's table keeps its color. A
     * palette with more than 256 entries would make the copy throw.
     */
    public final int[] backupColors = new int[256];
    public int blockEnd = 0;
    public int blockPos = 0;
    public int loopCount;

    /**
     * True when any frame uses disposal 3. Then frames with disposal 0 or 1 save the canvas into
     * frameBitmap.
     */
    public boolean needsPreviousFrame;
    /**
     * Canvas saved by such a frame and read back when the previous frame has disposal 3. It is
     * created once and reused.
     */
    public Bitmap frameBitmap;

    /**
     * LZW dictionary of up to 4096 codes: prefixTable gives the code a string extends, suffixTable
     * its last byte. Root codes stand for their own byte.
     */
    public short[] prefixTable;
    public byte[] suffixTable;
    public int frameIndex;
    public FrameParser parser;

    public GifFrameDecoder(ResponseAdapter imageData)
    {
	provider = imageData;
	header = new GifHeader();
    }

    public final synchronized void setData(GifHeader header, ByteBuffer buffer)
    {
	reset(header, buffer);
    }

    /**
     * ByteBuffer.wrap shares the array rather than copying it, so the array must stay unchanged
     * while frames are decoded.
     */
    public final synchronized void setDataFromBytes(GifHeader header, byte[] buffer)
    {
	setData(header, ByteBuffer.wrap(buffer));
    }

    public final synchronized void reset(GifHeader header, ByteBuffer buffer)
    {
	// Integer.highestOneBit(1) is 1, so frame offsets and sizes map one to one onto the canvas.
	final int sampleSize = Integer.highestOneBit(1);
        status = 0;
        this.header = header;
        hasTransparency = false;
        frameIndex = -1;
        loopCount = 0;
        // The read-only view has its own position, so reading leaves the caller's buffer as it
        // was. It starts at the caller's position, hence the rewind to 0. GIF stores multi-byte
        // fields little-endian.
        data = buffer.asReadOnlyBuffer();
        ((Buffer) data).position(0);
        data.order(ByteOrder.LITTLE_ENDIAN);
        needsPreviousFrame = false;
        for (GifFrame f : (ArrayList<GifFrame>) header.frames) 
	{
            if (f.dispose == 3) 
	    {
                needsPreviousFrame = true;
                break;
            }
        }

        this.sampleSize = sampleSize;
        width = header.width / sampleSize;
        height = header.height / sampleSize;
        // Sized for the full logical screen. decodeNextFrame grows it when a frame needs more.
        indexPixels = new byte[header.width * header.height];
        pixels = new int[width * height];
    }

    public final synchronized Bitmap decodeNextFrame()
    {
	GifHeader gifHeader = header;
        if (gifHeader.frameCount <= 0 || frameIndex < 0) 
	{
            status = 1;
        }
        if (status == 1 || status == 2) 
	{
            return null;
        }
        status = 0;
        GifFrame currentFrame = (GifFrame) gifHeader.frames.get(frameIndex);
        GifFrame previousFrame = null;
        int previousFrameIndex = frameIndex - 1;
        if (previousFrameIndex >= 0) 
	{
            previousFrame = (GifFrame) header.frames.get(previousFrameIndex);
        }
        // A local palette wins over the global one. With neither, the frame cannot be colored.
        int[] table = currentFrame.localColorTable;
        if (table == null) 
	{
            table = header.globalColorTable;
        }
        colorTable = table;
        if (table == null) 
	{
            status = 1;
            return null;
        }
        if (currentFrame.transparent) 
	{
            // Color 0 below means keep the canvas pixel, so the transparent entry is zeroed in a
            // copy, not in the shared table.
            System.arraycopy(table, 0, backupColors, 0, table.length);
            colorTable = backupColors;
            if (currentFrame.transparentIndex >= 0 && currentFrame.transparentIndex < colorTable.length)
            {
                colorTable[currentFrame.transparentIndex] = 0;
            }
        }
        int transparentColor = 0;
        int[] framePixels = pixels;
        // The first frame starts from a clear canvas. Later frames start from the previous frame's
        // pixels.
        if (previousFrame == null) 
	{
            Arrays.fill(framePixels, 0);
        }
        // Disposal 2 fills the previous frame's area with a background color, disposal 3 restores
        // it from frameBitmap, and other positive values keep it.
        if (previousFrame != null && previousFrame.dispose > 0) 
	{
            if (previousFrame.dispose == 2) 
	    {
                if (!currentFrame.transparent) 
		{
                    // Background is the global palette's backgroundIndex color. It is 0 with no
                    // global palette, or when a local palette exists and header.previousIndex
                    // equals transparentIndex. A transparent current frame clears the area to 0.
                    transparentColor = header.globalColorTable != null ? header.globalColorTable[header.backgroundIndex] : 0;
                    if (currentFrame.localColorTable != null && header.previousIndex == currentFrame.transparentIndex) 
		    {
                        transparentColor = 0;
                    }
                } 
		else if (frameIndex == 0) 
		{
                    hasTransparency = true;
                }
                fillArea(framePixels, previousFrame, transparentColor);
            } 
	    else if (previousFrame.dispose == 3) 
	    {
                if (frameBitmap == null) 
		{
                    fillArea(framePixels, previousFrame, 0);
                } 
		else 
		{
                    Bitmap previousBitmap = frameBitmap;
                    // The previous frame's rectangle is clipped to the canvas. Example: a frame at
                    // (10,5) sized 20x8 on a 24x12 canvas copies 14x7 pixels. The offset
                    // top*width+left with stride width puts each pixel at the same spot in pixels.
                    int dispTop = Math.max(0, previousFrame.iy / sampleSize);
                    int dispLeft = Math.max(0, previousFrame.ix / sampleSize);
                    int dispHeight = Math.min(height, previousFrame.iy / sampleSize + previousFrame.ih / sampleSize) - dispTop;
                    int dispWidth = Math.min(width, previousFrame.ix / sampleSize + previousFrame.iw / sampleSize) - dispLeft;
                    if (dispWidth > 0 && dispHeight > 0)
                    {
                        previousBitmap.getPixels(framePixels, (dispTop * width) + dispLeft, width, dispLeft, dispTop, dispWidth, dispHeight);
                    }
                }
            }
        }
        // Buffered bytes are dropped and reading starts at the frame's data, whose first byte is
        // the LZW minimum code size.
        this.blockEnd = 0;
        this.blockPos = 0;
        ((Buffer) this.data).position(currentFrame.bufferStart);
        int npix = currentFrame.iw * currentFrame.ih;
        // The buffer only grows, so one from a larger earlier frame is reused.
        if (indexPixels == null || indexPixels.length < npix) 
	{
            indexPixels = new byte[npix];
        }
        // Allocated on first use and kept. 4096 is the most codes 12-bit LZW allows.
        if (prefixTable == null) 
	{
            prefixTable = new short[4096];
        }
        if (suffixTable == null) 
	{
            suffixTable = new byte[4096];
        }
        if (pixelStack == null) 
	{
            pixelStack = new byte[4097];
        }
	int firstByte;
	// Reads one byte through chunk and refills it from data when used up. A failure sets status 1
	// and takes the size as 0.
	try
	{
		if (this.blockEnd <= this.blockPos)
		{
			if (this.chunk == null)
			{
				this.chunk = new byte[GifFrameDecoder.MaxChunkSize];
			}
			this.blockPos = 0;
			this.blockEnd = Math.min(this.data.remaining(), GifFrameDecoder.MaxChunkSize);
			this.data.get(this.chunk, 0, this.blockEnd);
		}
		firstByte = this.chunk[this.blockPos++] & 255;
	}
	catch (Exception e) 
	{
		this.status = 1;
		firstByte = 0;
	}
        int data_size = firstByte;
        // A size above 11 would need codes wider than 12 bits, past the 4096-entry tables.
        if (data_size > 11)
        {
            this.status = 1;
            return null;
        }
        // Example: a minimum size of 2 gives clear code 4, end code 5, first free code 6 and a
        // 3-bit mask of 7.
        int clear = 1 << data_size;
        int end_of_information = clear + 1;
        int available = clear + 2;
        int code_mask = (1 << (data_size + 1)) - 1;
	
        for (int code = 0; code < clear; code++) 
	{
            prefixTable[code] = 0;
            suffixTable[code] = (byte) code;
        }
	
	// blockSize counts bytes left in block and bi indexes it. datum and bits hold unread code
	// bits, and top is the stack depth. first is the first byte of the last string, and oldCode is
	// the previous code, or -1 after a clear.
	int blockSize = 0;
	int bits = 0;
	int datum = 0;
	int bi = 0;
        int top = 0;
        int codeSize = data_size + 1;
        int pixelCount = 0;
        int first = 0;
        int oldCode = -1;
        while (pixelCount < npix) 
	{
            // With the sub-block used up, the next length byte is read and that many bytes are
            // moved into block. A zero length, which ends the frame's data, or a read failure
            // stops decoding with status 3.
            if (blockSize == 0) 
	    {

                try 
		{
                    if (this.blockEnd <= this.blockPos) 
		    {
                        if (this.chunk == null) 
			{
                            this.chunk = new byte[GifFrameDecoder.MaxChunkSize];
                        }
                        this.blockPos = 0;
                        this.blockEnd = Math.min(this.data.remaining(), GifFrameDecoder.MaxChunkSize);
                        this.data.get(this.chunk, 0, this.blockEnd);
                    }
                    int newBlockSize = this.chunk[this.blockPos++] & 255;

                    blockSize = newBlockSize;
                    if (newBlockSize > 0) 
		    {
                        try 
			{
                            if (this.block == null) 
			    {
				this.block = new byte[255];
                            }
                            int blockRemaining = this.blockEnd - this.blockPos;
                            // A sub-block may straddle the end of chunk. Then its tail is copied,
                            // chunk is refilled and the rest follows. Too little data sets status
                            // 1, which the zero blockSize turns into 3.
                            if (blockRemaining >= blockSize) 
			    {
                                System.arraycopy(this.chunk, this.blockPos, this.block, 0, blockSize);
                                this.blockPos += blockSize;
                            }
			    else if (this.data.remaining() + blockRemaining >= blockSize) 
			    {
                                System.arraycopy(this.chunk, this.blockPos, this.block, 0, blockRemaining);
                                this.blockPos = this.blockEnd;
                                if (this.chunk == null) 
				{
				    this.chunk = new byte[GifFrameDecoder.MaxChunkSize];
				}
                                this.blockPos = 0;
                                this.blockEnd = Math.min(this.data.remaining(), GifFrameDecoder.MaxChunkSize);
                                this.data.get(this.chunk, 0, this.blockEnd);
                                int remainingSize = blockSize - blockRemaining;
                                System.arraycopy(this.chunk, this.blockPos, this.block, blockRemaining, remainingSize);
                                this.blockPos += remainingSize;
                            }
			    else 
			    {
                                this.status = 1;
                                blockSize = 0;
                            }
                        } 
			catch (Exception e) 
			{
                            this.status = 1;
                        }
                    }
                } 
		catch (Exception e) 
		{
                    this.status = 1;
                    blockSize = 0;
                }
                if (blockSize <= 0) 
		{
                    this.status = 3;
                    break;
                }
                bi = 0;
            }
            // Each byte enters above the bits already held, so codes come out least significant
            // bit first.
            datum += (this.block[bi] & 255) << bits;
            bits += 8;
            bi++;
            blockSize--;
            while (bits >= codeSize) 
	    {
                int code = datum & code_mask;
                datum >>= codeSize;
                bits -= codeSize;
                // A clear code restores the starting width and drops dictionary entries above the
                // roots.
                if (code == clear) 
		{
                    code_mask = (1 << (data_size + 1)) - 1;
                    available = clear + 2;
                    oldCode = -1;
                    codeSize = data_size + 1;
                } 
		else if (code > available) 
		{
                    this.status = 3;
                    break;
                } 
		else if (code == end_of_information) 
		{
                    break;
                } 
		else if (oldCode == -1) 
		{
                    // After a clear the code must be a root, so its byte is written as is and
                    // becomes both first and oldCode.
                    if (pixelCount >= npix)
                    {
                        break;
                    }
                    this.indexPixels[pixelCount] = this.suffixTable[code];
                    first = code;
                    pixelCount++;
                    oldCode = first;
                }
		else 
		{
                    int in_code = code;
                    // A code equal to available is not defined yet. Its string is oldCode's string
                    // plus that string's first byte, so first is pushed and oldCode is expanded.
                    if (code >= available) 
		    {
                        if (top >= this.pixelStack.length)
                        {
                            this.status = 3;
                            break;
                        }
                        this.pixelStack[top] = (byte) first;
                        in_code = oldCode;
                        top++;
                    }
                    // Follows prefixes down to a root and pushes each suffix, so the string lands
                    // on the stack last byte first.
                    while (in_code >= clear && top < this.pixelStack.length) 
		    {
                        this.pixelStack[top] = this.suffixTable[in_code];
			in_code = this.prefixTable[in_code];
                        top++;
                    }
                    if (top >= this.pixelStack.length)
                    {
                        this.status = 3;
                        break;
                    }
                    byte b = this.suffixTable[in_code];
                    first = b & 255;
                    int nextTop = top + 1;
                    this.pixelStack[top] = (byte) first;
                    // The new entry is oldCode's string plus first. When available reaches
                    // code_mask+1 the width grows by one bit, so mask 7 with available 8 gives
                    // codeSize 4 and mask 15. Nothing is added at or past 4096.
                    if (available < 4096) 
		    {
                        this.prefixTable[available] = (short) oldCode;
                        this.suffixTable[available] = (byte) first;
                        available++;
                        if ((available & code_mask) == 0 && available < 4096) 
			{
                            codeSize++;
                            code_mask += available;
                        }
                    }
		    top = nextTop;
		    // Popping restores the byte order, and output stops at npix.
		    while (top > 0 && pixelCount < npix)
		    {
			this.indexPixels[pixelCount] = this.pixelStack[--top];
			pixelCount++;
		    }
                    oldCode = code;
		}
            }
        }
        // Pixels the data did not reach get index 0.
        for (int ipix = pixelCount; ipix < npix; ipix++) 
	{
            this.indexPixels[ipix] = 0;
        }

        int dispHeight = currentFrame.ih / sampleSize;
        int dispTop = currentFrame.iy / sampleSize;
        int dispWidth = currentFrame.iw / sampleSize;
        int dispLeft = currentFrame.ix / sampleSize;
        // Example of the interlaced order: a frame 10 rows high yields rows 0 and 8, then 4, then
        // 2 and 6, then 1, 3, 5, 7 and 9.
        int pass = 1;
        int dest = 0;
        int inc = 8;
        boolean isFirstFrame = frameIndex == 0;
        for (int i = 0; i < dispHeight; i++) 
	{
            int line = i;
            if (currentFrame.interlace) 
	    {
                // interlaced rows come in four passes with their own start row and step
                if (dest >= dispHeight) 
		{
                    pass++;
                    switch (pass) 
		    {
                        case 2:
                            dest = 4;
                            break;
                        case 3:
                            dest = 2;
                            inc = 4;
                            break;
                        case 4:
                            dest = 1;
                            inc = 2;
                            break;
                    }
                }
                line = dest;
		dest += inc;
            }
            // Rows below the canvas are skipped, and each row is cut at the canvas's right edge.
            int line2 = line + dispTop;
            if (line2 < height) 
	    {
                int lineStart = line2 * width;
                int dx = lineStart + dispLeft;
                int dlim = dx + dispWidth;
                int lineEnd = lineStart + width;
                if (lineEnd < dlim) 
		{
                    dlim = lineEnd;
                }
                // Source index of row i's first pixel, which is i*sampleSize*iw. It steps by
                // sampleSize for each canvas pixel.
                int sx = i * sampleSize * currentFrame.iw;
                int maxPositionInSource = (dlim - dx) * sampleSize + sx;
                while (dx < dlim) 
		{
                    int color;
                    if (this.sampleSize != 1) 
		    {
                        // average the non-transparent colors of the sampled block
                        int frameWidth = currentFrame.iw;
                        int a = 0, r = 0, g = 0, b = 0, count = 0;
                        for (int k = sx; k < this.sampleSize + sx; k++)
			{
                            if (k >= this.indexPixels.length || k >= maxPositionInSource)
			    {
                                break;
                            }
                            int idx = this.indexPixels[k] & 255;
                            // An index past the palette's end reads as color 0.
                            int c = idx < colorTable.length ? colorTable[idx] : 0;
                            if (c != 0) 
			    {
                                a += c >> 24 & 255;
                                r += c >> 16 & 255;
                                g += c >> 8 & 255;
                                b += c & 255;
                                count++;
                            }
                        }
                        // The same span one source row lower is added to the sums.
                        int nextRow = frameWidth + sx;
                        for (int k = nextRow; k < this.sampleSize + nextRow; k++) 
			{
                            if (k >= this.indexPixels.length || k >= maxPositionInSource)
			    {
                                break;
                            }
                            int idx = this.indexPixels[k] & 255;
                            int c1 = idx < colorTable.length ? colorTable[idx] : 0;
                            if (c1 != 0) 
			    {
                                a += c1 >> 24 & 255;
                                r += c1 >> 16 & 255;
                                g += c1 >> 8 & 255;
                                b += c1 & 255;
                                count++;
                            }
                        }
                        // A block with no colored entry gives 0, which leaves the canvas pixel
                        // unchanged.
                        if (count == 0)
			{
                            color = 0;
                        }
			else 
			{
                            color = a / count << 24 | r / count << 16 | g / count << 8 | b / count;
                        }
                    }
		    else 
		    {
                        int index = this.indexPixels[sx] & 255;
                        color = index < colorTable.length ? colorTable[index] : 0;
                    }
                    // Color 0 leaves what the previous frame and its disposal put there. On the
                    // first frame it marks the image as transparent.
                    if (color != 0) 
		    {
                        pixels[dx] = color;
                    } 
		    else if (!hasTransparency && isFirstFrame) 
		    {
                        hasTransparency = true;
                    }
                    sx += sampleSize;
                    dx++;
		}
            }
        }
        // The canvas is saved only for frames that keep their pixels, and only when some frame
        // restores with disposal 3. The saved bitmap's config is fixed when it is first created.
        if (needsPreviousFrame && (currentFrame.dispose == 0 || currentFrame.dispose == 1)) 
	{
            if (frameBitmap == null) 
	    {
                Bitmap.Config config1 = hasTransparency ? Bitmap.Config.ARGB_4444 : Bitmap.Config.RGB_565;

                Bitmap obtain = Bitmap.createBitmap(width, height, config1);

		obtain.setHasAlpha(true);
                frameBitmap = obtain;
            }
            frameBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        }
        // A new Bitmap on each call, so decoding later frames does not alter an earlier result.
        Bitmap.Config config2 = hasTransparency ? Bitmap.Config.ARGB_4444 : Bitmap.Config.RGB_565;
	Bitmap result = Bitmap.createBitmap(width, height, config2);
	result.setHasAlpha(true);
	result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Sets the frame's rectangle, scaled and clipped to the canvas, to one color.
     */
    private void fillArea(int[] dest, GifFrame frame, int color)
    {
	int left = Math.max(0, frame.ix / sampleSize);
	int top = Math.max(0, frame.iy / sampleSize);
	int right = Math.min(width, frame.ix / sampleSize + frame.iw / sampleSize);
	int bottom = Math.min(height, frame.iy / sampleSize + frame.ih / sampleSize);
	for (int y = top; y < bottom; y++)
	{
	    int row = y * width;
	    for (int x = left; x < right; x++)
	    {
		dest[row + x] = color;
	    }
	}
    }

    /**
     * Most bytes moved from data into chunk by one read.
     */
    private static final int MaxChunkSize = 16384;
}
