/*
 * Config kinds; SESSION_CONFIG is the only one.
 */
package unnamed;

public enum ConfigType {
    SESSION_CONFIG
}
