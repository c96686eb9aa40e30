// Stand-in for the Gemius SDK, which no registry serves: keeps and logs what the app gives it and
// sends nothing.
package com.gemius.sdk.stream;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What the app tells Gemius about a program. It keeps every value it is given; toString gives the
 * one-line form Player logs.
 */
public class ProgramData {

    public enum ProgramType {
        VIDEO
    }

    private String typology;
    private int duration;
    private String name;
    private String quality;
    private ProgramType programType;
    private final Map<String, String> customParameters = new LinkedHashMap<String, String>();

    public void setTypology(String typology) {
        this.typology = typology;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setProgramType(ProgramType programType) {
        this.programType = programType;
    }

    public void addCustomParameter(String key, String value) {
        customParameters.put(key, value);
    }

    @Override
    public String toString() {
        return "{name=" + name + ", type=" + programType + ", typology=" + typology
                + ", duration=" + duration + ", quality=" + quality
                + ", custom=" + customParameters + "}";
    }
}
