/*
 * Hands out its item once. The first take returns the item and sets consumed, later takes return
 * null, and getItem always returns the item.
 */
package app.subscription;

import subscriptions.Item;

public final class ConsumableItem implements ConsumableSource {

    public final Item item;

    public boolean consumed;

    public ConsumableItem(Item item) {
        this.item = item;
    }

    @Override
    public final Item take() {
        if (consumed) {
            return null;
        } else {
            consumed = true;
            return item;
        }
    }

    @Override
    public final Item getItem() {
        return item;
    }

}
