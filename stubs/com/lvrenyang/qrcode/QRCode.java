// Stand-in for the printer SDK's QR encoder (com.lvrenyang.qrcode, not served by any registry), encoding with zxing;
// error correction 0..3 is L, M, Q, H and the type number is the QR version.
package com.lvrenyang.qrcode;

import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;

import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.Map;

public class QRCode {
    private static final ErrorCorrectionLevel[] LEVELS = {
            ErrorCorrectionLevel.L, ErrorCorrectionLevel.M, ErrorCorrectionLevel.Q, ErrorCorrectionLevel.H};
    private static final int MAX_VERSION = 40;

    private final Boolean[][] modules;

    private QRCode(ByteMatrix matrix) {
        modules = new Boolean[matrix.getHeight()][matrix.getWidth()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                modules[y][x] = matrix.get(x, y) == 1;
            }
        }
    }

    public Boolean[][] getModules() {
        return modules;
    }

    // The smallest version that holds the text; past the largest one when none does
    public static int getMinimumQRCodeTypeNumber(String text, int errorCorrection) {
        try {
            return Encoder.encode(text, LEVELS[errorCorrection], hints(text)).getVersion().getVersionNumber();
        } catch (WriterException e) {
            return MAX_VERSION + 1;
        }
    }

    // Null when the text does not fit the version
    public static QRCode getFixedSizeQRCode(String text, int errorCorrection, int version) {
        if (version < 1 || version > MAX_VERSION) {
            return null;
        }
        Map<EncodeHintType, Object> hints = hints(text);
        hints.put(EncodeHintType.QR_VERSION, version);
        try {
            return new QRCode(Encoder.encode(text, LEVELS[errorCorrection], hints).getMatrix());
        } catch (WriterException e) {
            return null;
        }
    }

    private static Map<EncodeHintType, Object> hints(String text) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        if (!StandardCharsets.ISO_8859_1.newEncoder().canEncode(text)) {
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        }
        return hints;
    }
}
