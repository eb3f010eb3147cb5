package unnamed;

/** MPEG-TS packet parsing (ISO/IEC 13818-1). */
public final class TsPackets {
    /**
     * The 33-bit PCR base (90 kHz ticks) of the 188-byte packet at data[packetStart], if its PID is
     * pcrPid and its adaptation field carries a PCR; otherwise -9223372036854775807.
     */
    public static long readPcr(PacketBuffer buffer, int packetStart, int pcrPid) {
        byte[] d = buffer.data;
        int s = packetStart;
        if (s + 188 > buffer.limit || d[s] != 0x47) {
            return -9223372036854775807L;
        }
        int pid = ((d[s + 1] & 0x1F) << 8) | (d[s + 2] & 0xFF);
        // adaptation_field_control 2 or 3 means an adaptation field follows the 4-byte header
        boolean hasAdaptation = (d[s + 3] & 0x20) != 0;
        // the field must hold the flags byte and the 6-byte PCR, with PCR_flag set
        if (pid != pcrPid || !hasAdaptation || (d[s + 4] & 0xFF) < 7 || (d[s + 5] & 0x10) == 0) {
            return -9223372036854775807L;
        }
        return ((d[s + 6] & 0xFFL) << 25) | ((d[s + 7] & 0xFFL) << 17) | ((d[s + 8] & 0xFFL) << 9)
                | ((d[s + 9] & 0xFFL) << 1) | ((d[s + 10] & 0xFFL) >> 7);
    }
}
