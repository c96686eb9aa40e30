package pl.seldarel.eskatv.model;

/**
 * The stream qualities the channel is offered in; AUDIO plays the sound alone.
 */
public enum Quality {
    AUDIO,
    QUALITY_144p,
    QUALITY_360p,
    QUALITY_720p
}
