/*
 * Sends a text ticket to a receipt printer through the Pos connection and reports the outcome as
 * an integer code. ResultCodeToString turns that code into a Russian message for display.
 * PrintTicket checks status before printing, prints and cuts, then waits and queries again to
 * choose the result. Negative codes mean failure, 0 is a plain success, and 1 to 3 are success
 * with a warning. Every query reuses one single-byte buffer, so each bit test reads what the
 * latest query wrote.
 */
package io.melteto.kiosk.shared.helpers;

import com.lvrenyang.io.Pos;

public class Prints {
    /**
     * Each status read passes a query selector as its second argument and tests single bits of the
     * returned byte. A failed query before printing yields -8; after the cut it mostly yields -11.
     */
    public static int PrintTicket(Pos mPos, String content) {
        byte[] status = new byte[1];

        if (!mPos.POS_RTQueryStatus(status, 3, 1000, 2)) {
            return -8;
        }

        if ((status[0] & 8) == 8) {
            return -2;
        }

        /* 是否打印头过热或马达过热 */
        if ((status[0] & 64) == 64) {
            return -3;
        }

        if (!mPos.POS_RTQueryStatus(status, 2, 1000, 2)) {
            return -8;
        }

        if ((status[0] & 4) == 4) {
            return -6;
        }

        if ((status[0] & 32) == 32) {
            return -5;
        }

        // Text is sent only while the IO channel is open. The content and a line break use the
        // same font settings, and six line feeds advance the paper before the cut.
        if (mPos.GetIO().IsOpened()) {
            mPos.POS_Reset();
            mPos.POS_TextOut(content, 3, 24, 0, 0, 0, 0);
            mPos.POS_TextOut("\r\n", 3, 24, 0, 0, 0, 0);
            mPos.POS_FeedLine();
            mPos.POS_FeedLine();
            mPos.POS_FeedLine();
            mPos.POS_FeedLine();
            mPos.POS_FeedLine();
            mPos.POS_FeedLine();
        }

        mPos.POS_FullCutPaper();

        try {
            Thread.currentThread();
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (!mPos.POS_RTQueryStatus(status, 1, 1000, 2)) {
            return -11;
        }

        // This bit picks the main branch. When it is set, the ticket counts as printed and later
        // checks only add warnings. When it is clear, the result is -1 unless a paper-out or
        // cover-open bit gives a more specific code.
        if ((status[0] & 128) == 128) {
            try {
                Thread.currentThread();
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Проверка статуса
            if (!mPos.POS_RTQueryStatus(status, 2, 1000, 2)) {
                return -11;
            }

            if ((status[0] & 32) == 32) {
                return -9;
            }

            if ((status[0] & 4) == 4) {
                return -10;
            }

            // Bit 8 of this query chooses the low-paper results (1 or 2) over the plain ones (0 or
            // 3). A final read then tests bit 128 to add the uncollected-receipt warning; for
            // example, both bits set gives 2.
            if (!mPos.POS_RTQueryStatus(status, 4, 1000, 2)) {
                return -11;
            }

            if ((status[0] & 8) == 8) {
                if (!mPos.POS_RTQueryStatus(status, 1, 1000, 2)) {
                    return -8;
                }

                if ((status[0] & 128) == 128) {
                    return 2;
                } else {
                    return 1;
                }
            } else {
                if (!mPos.POS_RTQueryStatus(status, 1, 1000, 2)) {
                    return -11;
                }
                if ((status[0] & 128) == 128) {
                    return 3;
                } else {
                    return 0;
                }
            }
        } else {
            try {
                Thread.currentThread();
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (!mPos.POS_RTQueryStatus(status, 2, 1000, 2)) {
                return -11;
            }

            if ((status[0] & 32) == 32) {
                return -9;
            }

            if ((status[0] & 4) == 4) {
                return -10;
            }

            return -1;
        }
    }

    /**
     * Maps PrintTicket's codes to user-facing Russian text. Code 0 maps to a single space, and any
     * unlisted code falls through to a generic unknown-error message.
     */
    public static String ResultCodeToString (int code) {
        switch (code) {
            case -1:
                return "Квитанция не распечатывается, проверьте, не замялась ли бумага";
            case -2:
                return "Резак неисправен, удалите его вручную";
            case -3:
                return "Печатающая головка перегрета, подождите, пока принтер остынет.";
            case -4:
                return "Принтер не в сети";
            case -5:
                return "В принтере закончилась бумага";
            case -6:
                return "Крышка открыта";
            case -7:
                return "Ошибка запроса статуса в реальном времени";
            case -8:
                return "Не удалось проверить статус, проверьте, нормально ли подключен порт связи.";
            case -9:
                return "Во время печати нет бумаги, проверьте комплектность документов";
            case -10:
                return "Во время печати была открыта верхняя крышка, перепечатайте";
            case -11:
                return "Соединение прервано, пожалуйста, подтвердите, подключен ли принтер";
            case -12:
                return "Перед печатью уберите распечатанный чек!";
            case 0:
                return " ";
            case 1:
                return "Бумага почти закончилась, обратите внимание на замену рулона бумаги.";
            case 2:
                return "Бумага почти закончилась, а на выходе для бумаги есть несобранный чек, обратите внимание, чтобы заменить бумажный рулон и вовремя забрать чек.";
            case 3:
                return "На выходе из бумаги неполный чек, будьте внимательны, заберите его вовремя";
            default:
                return "неизвестная ошибка";
        }
    }
}
