/*
 * Walks a big-endian table directory at the start of a mapped buffer to find one table by tag,
 * then walks that table's entry list for a matching id. It returns a MetadataTable positioned at
 * the little-endian root structure stored at that entry. Each failure goes to CoroutineErrors.fail
 * and returns null.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;

public abstract class MetadataParser {
    public static MetadataTable parseMetadata(MappedByteBuffer buffer) {
        // Working on a duplicate leaves the caller's buffer position untouched while this method
        // seeks around.
        ByteBuffer buf = buffer.duplicate();
        buf.order(ByteOrder.BIG_ENDIAN);
        // Skips a 4-byte field before the 16-bit table count, then 6 more bytes to reach the first
        // 16-byte record: tag, 4 skipped bytes, offset, 4 skipped bytes.
        buf.position(buf.position() + 4);
        int tableCount = (buf.getShort() & 0xFFFF);
        // More than 100 tables is treated as unreadable.
        if (tableCount > 100) {
            CoroutineErrors.fail("Cannot read metadata.");
            return null;
        }
        buf.position(buf.position() + 6);
        int entryIndex = 0;
        int tableIndex = 0;
        long offset;
        // scan the table directory for the 'meta' table
        while (true) {
            if (tableIndex >= tableCount) {
                // Masking with 0xffffffffL keeps every offset that is read non-negative, so -1 can
                // only mean that no tag matched.
                offset = -1L;
                break;
            }
            int tag = buf.getInt();
            buf.position(buf.position() + 4);
            offset = buf.getInt() & 0xffffffffL;
            buf.position(buf.position() + 4);
            if (0x6D657461 == tag) {
                break;
            }
            tableIndex++;
        }
        if (offset != -1L) {
            // Moves from the current position to the table's absolute offset, then skips 12 header
            // bytes to reach the entry count.
            int advance = (int) (offset - buf.position());
            buf.position(buf.position() + advance);
            buf.position(buf.position() + 12);
            long dictEntryCount = buf.getInt() & 0xffffffffL;
            while (entryIndex < dictEntryCount) {
                // Each entry is 12 bytes: an id, an offset relative to the table start, and a
                // third int that is read and dropped.
                int id = buf.getInt();
                long dataOffset = buf.getInt() & 0xffffffffL;
                buf.getInt();
                // only the 'Emji' or 'emji' entry holds the metadata
                if (0x456D6A69 != id && 0x656D6A69 != id) {
                    entryIndex++;
                    continue;
                }
                buf.position((int) (dataOffset + offset));
                MetadataTable table = new MetadataTable();
                // From here the data is little-endian. The int at the entry start is a relative
                // offset to the root, and the int stored at the root is subtracted from the root
                // position to find the vtable, whose first short is kept as its size.
                buf.order(ByteOrder.LITTLE_ENDIAN);
                int rootOffset = buf.getInt(buf.position());
                int tablePosition = buf.position() + rootOffset;
                table.buffer = buf;
                table.tablePosition = tablePosition;
                int vtableStart = table.vtableStart = tablePosition - buf.getInt(tablePosition);
                table.vtableSize = ((ByteBuffer) table.buffer).getShort(vtableStart);
                return table;
            }
        }
        // Reached when no table tag matched or when that table's entries held no matching id.
        CoroutineErrors.fail("Cannot read metadata.");
        return null;
    }
}
