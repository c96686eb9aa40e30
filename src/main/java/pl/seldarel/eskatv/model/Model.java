package pl.seldarel.eskatv.model;

import gartevo.data.ValueObject;

/**
 * What the app has loaded; the channel stays null until the splash screen loads it.
 */
public class Model {

    public ValueObject<Channel> channel = new ValueObject<>();
}
