// Stand-in for the printer SDK's Pos (com.lvrenyang.io, not served by any registry), which talks to a receipt
// printer: no printer is attached here, so it records the commands it is given, status queries get no answer and
// its port is never open.
package com.lvrenyang.io;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Pos {
    public final List<String> commands = new ArrayList<>();
    private final IO io = new IO();

    public IO GetIO() {
        return io;
    }

    public boolean POS_RTQueryStatus(byte[] status, int type, int timeout, int retries) {
        record("POS_RTQueryStatus", type, timeout, retries);
        return false;
    }

    public void POS_Reset() {
        record("POS_Reset");
    }

    public void POS_TextOut(String text, int language, int x, int widthTimes, int heightTimes, int fontType, int fontStyle) {
        record("POS_TextOut", text, language, x, widthTimes, heightTimes, fontType, fontStyle);
    }

    public void POS_FeedLine() {
        record("POS_FeedLine");
    }

    public void POS_FullCutPaper() {
        record("POS_FullCutPaper");
    }

    private void record(String command, Object... args) {
        commands.add(command + Arrays.toString(args));
    }

    public static class IO {
        public boolean IsOpened() {
            return false;
        }
    }
}
