/*
 * Lays out a label on a 60 by 40 mm page at 203 dpi with a text, a barcode and a QR code item,
 * writes it to a temporary XML file and reads it into a second view. It checks that the item names
 * and the page width survive that round trip, then builds the printer commands from the copy.
 */
package com.lvrenyang.label

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = io.melteto.product.LEProductApplication::class)
class DSLabelViewTest {
    @Test
    fun `a label designed with text, barcode and QR code is saved, read back and turned into printer commands`() {
        val label = DSLabelView(RuntimeEnvironment.getApplication())
        label.setPageSize(60.0, 40.0, 203.0, 203.0, 1.0)
        label.addPageItemText("Bananas \$0.59/lb").setItemName("name")
        label.addPageItemBarcode("1011001").setItemName("barcode")
        label.addPageItemQrcode("http://127.0.0.1:8089/kiosk/payment/1").setItemName("qr")

        val file = File.createTempFile("label", ".xml")
        assertTrue(label.write(file.path))
        val copy = DSLabelView(RuntimeEnvironment.getApplication())
        assertTrue(copy.read(file.path))
        // Item order and names are kept through write and read.
        assertEquals(listOf("name", "barcode", "qr"), copy.pageItems.map { it.itemName })
        assertEquals(60.0, copy.pageSizeMmw, 0.0)

        // the page starts with its size in dots (60 mm at 203 dpi = 480), then each item, then the print command
        val bytes = copy.cmdBytes()
        assertArrayEquals(byteArrayOf(0x1a, 0x5b, 0x01, 0, 0, 0, 0, 0xe0.toByte(), 0x01), bytes.copyOf(9))
        // With 3 items the output must be longer than 12 + 3 × 13 = 51 bytes.
        assertTrue(bytes.size > 12 + copy.pageItems.size * 13)
    }
}
