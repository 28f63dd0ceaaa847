package config;

/** The app's configuration, made once by ViewUtils.getInstance(). */
public class ConfigHolder {
}
