/*
 * Holds the result of resolving an app link as a ResolvedLinkData, filled in only through
 * AppLinkDataBuilder: callers get a builder from newBuilder, chain setters and call build, which
 * copies the builder's values into a new instance. The getters then read those values, unwrapping
 * the optional campaign and social parts and parsing the stored deep link string when asked.
 */
package app.applink;

import android.net.Uri;

import com.huawei.agconnect.applinking.ResolvedLinkData;

import linkinfo.CampaignInfo;
import linkinfo.SocialInfo;

class AppLinkData extends ResolvedLinkData {

    private ResolvedLinkData.LinkType linkType;
    /**
     * Kept as a string; getDeepLink parses it into a new Uri on every call, or returns null if
     * none was set.
     */
    private String deepLink;
    private long clickTimestamp;
    private SocialInfo socialInfo;
    private CampaignInfo campaignInfo;
    private String installSource;


    @Override
    public String getCampaignMedium() {
        // This getter and the next two return null whenever no CampaignInfo was supplied, rather
        // than dereferencing it.
        return campaignInfo != null ? campaignInfo.getMedium() : null;
    }

    @Override
    public String getCampaignName() {
        return campaignInfo != null ? campaignInfo.getName() : null;
    }

    @Override
    public String getCampaignSource() {
        return campaignInfo != null ? campaignInfo.getSource() : null;
    }

    @Override
    public long getClickTimestamp() {
        return clickTimestamp;
    }

    @Override
    public Uri getDeepLink() {
        return deepLink != null ? Uri.parse(deepLink) : null;
    }

    @Override
    public String getInstallSource() {
        return installSource;
    }

    @Override
    public ResolvedLinkData.LinkType getLinkType() {
        return linkType;
    }

    @Override
    public long getMinimumAppVersion() {
        // Always reports 0; the builder has no field for this value.
        return 0;
    }

    @Override
    public String getSocialDescription() {
        // The social getters return null when no SocialInfo was set, in the same way as the
        // campaign ones.
        return socialInfo != null ? socialInfo.getDescription() : null;
    }

    @Override
    public String getSocialImageUrl() {
        return socialInfo != null ? socialInfo.getImageUrl() : null;
    }

    @Override
    public String getSocialTitle() {
        return socialInfo != null ? socialInfo.getTitle() : null;
    }

    public static AppLinkDataBuilder newBuilder() {
        return new AppLinkDataBuilder();
    }


    /**
     * Setters store their argument as is, null included, and return the builder so calls can be
     * chained; unset fields stay null, and clickTimestamp stays 0.
     */
    public final static class AppLinkDataBuilder {
        private ResolvedLinkData.LinkType linkType;
        private String deepLink;
        private long clickTimestamp;
        private SocialInfo socialInfo;
        private CampaignInfo campaignInfo;
        private String installSource;

        public AppLinkDataBuilder setInstallSource(String installSource) {
            this.installSource = installSource;
            return this;
        }

        public AppLinkDataBuilder setCampaignInfo(CampaignInfo campaignInfo) {
            this.campaignInfo = campaignInfo;
            return this;
        }

        public AppLinkDataBuilder setClickTimestamp(long clickTimestamp) {
            this.clickTimestamp = clickTimestamp;
            return this;
        }

        public AppLinkDataBuilder setDeepLink(String deepLink) {
            this.deepLink = deepLink;
            return this;
        }

        public AppLinkDataBuilder setLinkType(ResolvedLinkData.LinkType linkType) {
            this.linkType = linkType;
            return this;
        }

        public AppLinkDataBuilder setSocialInfo(SocialInfo socialInfo) {
            this.socialInfo = socialInfo;
            return this;
        }

        public AppLinkData build() {
            // Each call creates a separate instance, so the builder can be reused and later setter
            // calls do not change data already built.
            AppLinkData appLinkData = new AppLinkData();
            appLinkData.linkType = this.linkType;
            appLinkData.deepLink = this.deepLink;
            appLinkData.socialInfo = this.socialInfo;
            appLinkData.campaignInfo = this.campaignInfo;
            appLinkData.clickTimestamp = this.clickTimestamp;
            appLinkData.installSource = this.installSource;
            return appLinkData;
        }
    }
}
