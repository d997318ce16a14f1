/*
 * SubscriptionProvider backed by one ArrayList. getSubscriptions returns that same list, so
 * callers' changes show here.
 */
package app.subscription;

import java.util.ArrayList;
import java.util.List;

import subscriptions.SubscriptionProvider;

public final class SubscriptionHolder implements SubscriptionProvider {

    public final ArrayList subscriptions = new ArrayList<>();

    @Override
    public final List getSubscriptions() {
        return subscriptions;
    }

}
