/*
 * Gives a read-only view of the repeated MapField list in ListMapsField and its Builder. The
 * Builder wraps the list as unmodifiable, and an index outside zero to count minus one throws.
 */
package ru.telvolin.analytics.sdk.proto;

import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface ListMapsFieldOrBuilder extends
    MessageLiteOrBuilder {

  @Override
  MessageLite getDefaultInstanceForType();

  List<MapField>getMapFieldsListList();
  MapField getMapFieldsList(int index);
  int getMapFieldsListCount();

  @Override
  boolean isInitialized();
}
