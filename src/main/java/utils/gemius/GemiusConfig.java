/*
 * Loads eight analytics settings from Android string resources into one object, which the rest of
 * the code reads through getters. Objects are built only by fromResources, and the fields are
 * private with no setters, so a config's values never change once built.
 */
package utils.gemius;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

public class GemiusConfig {
    private String appId;
    private String gemiusScript;
    private String gemiusProgramId;
    private String gemiusHitCollector;
    private String gemiusTypology;
    private String gemiusKaf;
    private String gemiusName;
    private String gemiusBrand;
    /**
     * Resolves each resource id with Resources.getString and stores the text in the matching
     * field. An unknown id makes getString throw Resources.NotFoundException, and no config is
     * returned. Ids are positional and follow the parameter order: app id, script, hit collector,
     * program id, typology, kaf, name, brand. This is not the order in which the fields are
     * declared, so two swapped ids silently put values in the wrong fields.
     */
    public static GemiusConfig fromResources(@NonNull Resources res, @StringRes int appId,
                                             @StringRes int gemiusScript,
                                             @StringRes int gemiusHitCollector,
                                             @StringRes int gemiusProgramId,
                                             @StringRes int gemiusTypology,
                                             @StringRes int gemiusKaf,
                                             @StringRes int gemiusName,
                                             @StringRes int gemiusBrand){
        GemiusConfig config = new GemiusConfig();
        config.appId = res.getString(appId);
        config.gemiusScript = res.getString(gemiusScript);
        config.gemiusProgramId = res.getString(gemiusProgramId);
        config.gemiusHitCollector = res.getString(gemiusHitCollector);
        config.gemiusTypology = res.getString(gemiusTypology);
        config.gemiusKaf = res.getString(gemiusKaf);
        config.gemiusName = res.getString(gemiusName);
        config.gemiusBrand = res.getString(gemiusBrand);
        return config;
    }

    public String getAppId() {
        return appId;
    }

    public String getGemiusScript() {
        return gemiusScript;
    }

    public String getGemiusProgramId() {
        return gemiusProgramId;
    }

    public String getGemiusHitCollector() {
        return gemiusHitCollector;
    }

    public String getGemiusTypology() {
        return gemiusTypology;
    }

    public String getGemiusKaf() {
        return gemiusKaf;
    }

    public String getGemiusName() {
        return gemiusName;
    }

    public String getGemiusBrand() {
        return gemiusBrand;
    }
}
