/*
 * Checks two small holders and an iterator. ConsumableItem gives its item out once through take,
 * while getItem keeps returning it. The list in SubscriptionHolder is what SubscriptionProvider
 * reports. IndexedIterator, in both modes, walks an IndexedList that grows during iteration and
 * refuses remove.
 */
package app.subscription

import collection.IndexedList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import subscriptions.Item
import subscriptions.SubscriptionProvider

class SubscriptionContainersTest {
    @Test
    fun consumableItemAndHolder() {
        val item = object : Item {}
        val consumable = ConsumableItem(item)
        assertSame(item, consumable.take())
        assertNull(consumable.take())
        assertSame(item, consumable.getItem())
        val holder = SubscriptionHolder()
        holder.subscriptions.add("monthly")
        assertEquals(listOf("monthly"), (holder as SubscriptionProvider).getSubscriptions())
    }

    @Test
    fun iteratorSeesAppendsAndRefusesRemove() {
        for (mode in 0..1) {
            val list = IndexedList().apply { add("a") }
            val iterator = IndexedIterator(list, mode)
            val seen = mutableListOf<Any?>()
            // Adding b while visiting a must still yield b, so the iterator cannot fix its end
            // when it is created.
            while (iterator.hasNext()) seen += iterator.next().also { if (it == "a") list.add("b") }
            assertEquals(listOf("a", "b"), seen)
            assertThrows(UnsupportedOperationException::class.java) { iterator.remove() }
        }
    }
}
