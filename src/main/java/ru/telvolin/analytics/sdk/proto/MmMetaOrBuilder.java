/*
 * Read-only accessors implemented by both MmMeta and its Builder, letting callers read fields from
 * a built message or from one still being built.
 */
package ru.telvolin.analytics.sdk.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface MmMetaOrBuilder extends MessageLiteOrBuilder {

    AppMeta getAppMeta();

    AppStatic getAppStatic();

    @Override
    MessageLite getDefaultInstanceForType();

    long getExperimentVariants(int index);

    int getExperimentVariantsCount();

    List<Long> getExperimentVariantsList();

    String getMaClientId();

    ByteString getMaClientIdBytes();

    String getMaLanguage();

    ByteString getMaLanguageBytes();

    long getMaR();

    String getMaSr();

    ByteString getMaSrBytes();

    MetaSession getMetaSession();

    /**
     * Only the three message fields report presence; the others return zero or an empty string
     * when unset.
     */
    boolean hasAppMeta();

    boolean hasAppStatic();

    boolean hasMetaSession();

    @Override
    boolean isInitialized();
}
