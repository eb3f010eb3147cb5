/*
 * An integer id plus a raw list of outputs, both public and mutable.
 */
package unnamed;

import java.util.ArrayList;

public class OutputConfig {
    public int id;
    public ArrayList outputs;
}
