/*
 * A KeySpec carrying a round count and substitution, permutation and constant tables, set once by
 * the constructor and returned by getters.
 */
package crypto;

import java.security.spec.KeySpec;

public class KeyTables implements KeySpec {
    private int rounds;
    private short[][] sboxes;
    private short[][] permutations;
    private short[] constants;

    /**
     * Arrays are kept by reference, so later changes by the caller show through the getters.
     */
    public KeyTables(int rounds, short[][] sboxes, short[][] permutations, short[] constants) {
        this.rounds = rounds;
        this.sboxes = sboxes;
        this.permutations = permutations;
        this.constants = constants;
    }


    public short[][] getSboxes() {
        return sboxes;
    }

    public short[] getConstants() {
        return constants;
    }

    public short[][] getPermutations() {
        return permutations;
    }

    public int getRounds() {
        return rounds;
    }


}
