/*
 * Two graph modes are declared: SINGLE and MULTI.
 */
package unnamed;

public enum GraphMode {
    SINGLE, MULTI
}
