/*
 * Item source with a taking read, take, and a plain read, getItem.
 */
package app.subscription;

import subscriptions.Item;

public interface ConsumableSource {

    Item take();

    Item getItem();

}
