/*
 * Room deletion adapter that removes one ecommerce_events row per entity, matching on the entity's
 * eventId.
 */
package ru.telvolin.analytics.sdk;

import androidx.room.EntityDeletionOrUpdateAdapter;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class EcommerceEventDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public EcommerceEventDeleteAdapter(AnalyticsDatabase analyticsDatabase) {
        super(analyticsDatabase);
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        // The entity's eventId fills the single placeholder. Anything other than an
        // EcommerceEventEntity fails the cast with ClassCastException.
        sqliteStatement.bindLong(1, ((EcommerceEventEntity) obj).eventId);
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final String createQuery() {
        return "DELETE FROM `ecommerce_events` WHERE `id` = ?";
    }
}
