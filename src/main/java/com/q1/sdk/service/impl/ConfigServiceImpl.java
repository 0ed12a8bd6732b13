/*
 * Serves remote configuration values from a ConfigEntity that is cached in memory and serialized
 * to a file in the cache dir. getConfig loads the entity lazily from disk and falls back to a
 * default-constructed entity. getConfigAsync fetches a new entity when the network is up and
 * replaces both the memory and disk copies. The getters read the current entity on every call, so
 * their answers change once a fetch succeeds; until then, the disk copy or the entity's defaults
 * apply.
 */
package com.q1.sdk.service.impl;

import com.q1.common.util.FileIOUtils;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.constant.CommConstants;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.entity.ConfigEntity;
import com.q1.sdk.helper.HttpHelper;
import com.q1.sdk.helper.NetWorkHelper;
import com.q1.sdk.service.ConfigService;
import com.q1.sdk.utils.Q1LogUtils;

import java.io.File;
import java.util.List;

public class ConfigServiceImpl implements ConfigService {

    public static final String TAG = "ConfigService";

    private ConfigEntity mConfig;

    /**
     * After the first call mConfig is never null, so the disk file is read at most once unless
     * saveConfig replaces the entity.
     */
    private ConfigEntity getConfig() {
        if (mConfig != null) {
            return mConfig;
        }

        mConfig = readConfigFromDisk();
        if (mConfig == null) {
            mConfig = new ConfigEntity();
        }

        return mConfig;
    }

    private File getConfigCacheFile() {
        File cacheDir = Q1Sdk.sharedInstance().getApplicationContext().getCacheDir();
        return new File(cacheDir, "q1config.cache");
    }

    /**
     * A null or empty login-logic list enables every login type. Otherwise only keys in the list
     * are enabled: with a list of [2], key 2 returns true and every other key returns false.
     */
    private boolean isLoginTypeEnabled(int logicKey) {
        List<Integer> loginLogic = getConfig().getLoginLogic();
        if (loginLogic == null || loginLogic.size() == 0) {
            return true;
        } else {
            Q1LogUtils.d(logicKey + ",loginLoginLogic:" + loginLogic.contains(logicKey));
            return loginLogic.contains(logicKey);
        }
    }

    private ConfigEntity readConfigFromDisk() {
        // A null result here makes getConfig fall back to a fresh ConfigEntity.
        return (ConfigEntity) FileIOUtils.readObject(getConfigCacheFile());
    }

    private void saveConfig(ConfigEntity c) {
        // Memory is updated first so getters see the new values right away. The file write lets
        // the next process start pick them up in readConfigFromDisk.
        mConfig = c;
        FileIOUtils.writeObject(c, getConfigCacheFile());
    }

    @Override
    public int getAuthentication() {
        return getConfig().getRealName();
    }

    @Override
    public int getBindMobileState() {
        return getConfig().getCusRegisterBindMoblie();
    }

    @Override
    public void getConfigAsync() {

        // With no network no request is sent, and the cached or default config stays in use.
        if (!NetWorkHelper.getNetworkStatus()) {
            return;
        }
        HttpHelper.getConfig(new InnerCallback<ConfigEntity>() {
            @Override
            public void onSuccess(ConfigEntity c, String desc) {

                // A null entity leaves the current config untouched. Failures, handled below, are
                // ignored the same way.
                if (c == null) {
                    return;
                }

                saveConfig(c);
            }

            @Override
            public void onFailure(int code, String desc) {

            }
        });
    }

    @Override
    public String getGlacierAgreementUrl() {
        return getConfig().getGlacierAgreement();
    }

    @Override
    public String getImagePath() {
        return getConfig().getImagesPath();
    }

    @Override
    public int getMobileRegisterState() {
        return getConfig().getMobileRegister();
    }

    @Override
    public String getUserCenterUrl() {
        return getConfig().getUserCenter();
    }

    @Override
    public String getUserPrivacyAgreementUrl() {
        return getConfig().getUserPrivacyAgreement();
    }

    @Override
    public boolean needAccountLogin() {
        return isLoginTypeEnabled(CommConstants.LOGIN_FOR_ACCOUNT);
    }

    @Override
    public boolean needBindMobile() {

        // Binding is required for every value except exactly 1, so 0 and 2 both return true.
        return getConfig().getCusRegisterBindMoblie() != 1;

    }

    @Override
    public boolean needCustomShowLogoDisplay() {
        // A value of 3 selects the custom logo. Because needShowLogoDisplay only excludes 1, a
        // value of 3 also counts as showing the logo.
        return getConfig().getLogoDisplay() == 3;
    }

    @Override
    public int needLoginMainPage() {
        return getConfig().getLoginMainPage();
    }

    @Override
    public boolean needMobileLogin() {
        return isLoginTypeEnabled(CommConstants.LOGIN_FOR_PHONE);
    }

    @Override
    public boolean needOneKeyLogin() {
        return isLoginTypeEnabled(CommConstants.LOGIN_FOR_NOE_KEY);
    }

    @Override
    public boolean needShowLogoDisplay() {
        return getConfig().getLogoDisplay() != 1;
    }

    @Override
    public boolean needShowPrivacyPolicy() {
        return getConfig().getIsPrivacyPolicy() == CommConstants.PRIVACYPOLICY_NEED;
    }

    @Override
    public boolean needShowRegistration() {
        return getConfig().getIsCustomerRegister() != 0;
    }

    @Override
    public boolean needShowVisitorRegisterUpdate() {
        return getConfig().getIsVisitorRegisterUpdate() != 0;
    }

    @Override
    public boolean needVisitorHint() {
        // Always false, whatever the config holds.
        return false;
    }

    @Override
    public boolean needVisitorLogin() {
        return getConfig().getIsVisitorLogin() != 0;
    }

    @Override
    public boolean shouldForceAuth() {
        // Only a realName value of 3 forces authentication. getAuthentication returns the raw
        // value for callers that need the other states.
        return getConfig().getRealName() == 3;
    }
}
