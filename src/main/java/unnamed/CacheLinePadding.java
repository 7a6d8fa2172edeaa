package unnamed;

/**
 * This padding classes can be used to pad cache lines and prevent cache-miss
 * caused by false sharing.
 * <p>
 * <b>Note:</b> Cache line padding is extremely platform (OS, CPU, Chipset,
 * hardware, board) dependent, you might need to adapt the padding length to
 * fit your platform.
 */
class CacheLinePadding {
    /**
     * 15 longs of 8 bytes add 120 bytes, more than one 64-byte cache line.
     */
    volatile long padding1, padding2, padding3, padding4, padding5, padding6, padding7;
    volatile long padding8, padding9, padding10, padding11, padding12, padding13, padding14;
    volatile long padding15;
}
