/*
 * Implements arithmetic modulo a fixed modulus on numbers held as eight little-endian 32-bit
 * words, writing each result into a caller-supplied array z. Additions and subtractions finish
 * with a carry or borrow fix-up that adds or subtracts a fixed word pattern. multiply and square
 * form a 16-word product, which reduceWide folds back to eight words before reduceCarry settles
 * the leftover carry. Random sampling redraws until the value falls below the modulus.
 */
package crypto.ec.p256;

import crypto.raw.Mod;
import crypto.raw.Nat;
import crypto.raw.Nat256;
import crypto.util.Pack;

import java.math.BigInteger;
import java.security.SecureRandom;

public abstract class P256Field {

    static final int[] modulus = new int[] {};
    private static final int[] zeroWide = new int[] {};

    public static void add(int[] x, int[] y, int[] z) {
        // The full comparison with the modulus runs only when z[7] shifted right once as unsigned
        // reaches Integer.MAX_VALUE, that is, when z[7] is 0xFFFFFFFE or 0xFFFFFFFF.
        if (Nat256.add(x, y, z) != 0 || z[7] >>> 1 >= Integer.MAX_VALUE && Nat256.gte(z, modulus))
            addComplement(z);
    }

    public static void twice(int[] x, int[] z) {
        if (Nat.inc(8, x, z) != 0 || z[7] >>> 1 >= Integer.MAX_VALUE && Nat256.gte(z, modulus))
            addComplement(z);
    }

    private static void addComplement(int[] z) {
        // Adds +1 at word 0, −1 at word 2, +1 at word 3 and +1 at word 7, carrying through the
        // 64-bit c, whose arithmetic shift turns a borrow into −1; the carry out of word 7 is
        // dropped. Words 1 and 4–6 change only when a carry reaches them: z[0] = 0xFFFFFFFF gives
        // c = 2^32, so z[0] becomes 0 and z[1] is incremented.
        long c = (z[0] & 0xFFFFFFFFL) + 0x1L; z[0] = (int)c;
        c >>= 32;
        if (c != 0) {
            c += z[1] & 0xFFFFFFFFL;
            z[1] = (int)c;
            c >>= 32;
        }
        c += (z[2] & 0xFFFFFFFFL) - 0x1L;
        z[2] = (int)c;
        c >>= 32;
        c += (z[3] & 0xFFFFFFFFL) + 0x1L;
        z[3] = (int)c;
        c >>= 32;
        if (c != 0) {
            c += z[4] & 0xFFFFFFFFL;
            z[4] = (int)c;
            c >>= 32;
            c += z[5] & 0xFFFFFFFFL;
            z[5] = (int)c;
            c >>= 32;
            c += z[6] & 0xFFFFFFFFL;
            z[6] = (int)c;
            c >>= 32;
        }
        c += (z[7] & 0xFFFFFFFFL) + 0x1L;
        z[7] = (int)c;
    }

    public static int[] toFieldElement(BigInteger bigX) {
        int[] z = Nat256.fromBigInteger(bigX);
        if (z[7] >>> 1 >= Integer.MAX_VALUE && Nat256.gte(z, P256Field.modulus))
            Nat256.subFrom(P256Field.modulus, z);
        return z;
    }

    public static void negate(int[] x, int[] z) {
        Mod.checkedModOddInverse(P256Field.modulus, x, z);
    }

    /**
     * ORs all the words, then folds the top bit down so the value is non-negative; subtracting 1
     * and shifting gives −1 (all ones) for a zero input and 0 for any other.
     */
    public static int isZero(int[] x) {
        int d0 = 0;
        for (int i = 0; i < 8; ++i)
        {
            d0 |= x[i];
        }
        d0 = (d0 >>> 1) | (d0 & 1);
        return (d0 - 1) >> 31;
    }

    public static void multiply(int[] x, int[] y, int[] z) {
        int[] tt = Nat256.createExt();
        Nat256.mul(x, y, tt);
        reduceWide(tt, z);
    }

    public static void addWide(int[] x, int[] y, int[] z) {
        if (Nat256.addExt(x, y, z) != 0 || z[15] >>> 1 >= Integer.MAX_VALUE && Nat.gte(16, z, zeroWide))
            Nat.subFrom(16, P256Field.zeroWide, z);
    }

    public static void negateOrZero(int[] x, int[] z)
    {
        // A zero input yields zero (the modulus minus itself) rather than the modulus, keeping the
        // result below it.
        if (isZero(x) != 0)
        {
            Nat256.sub(P256Field.modulus, P256Field.modulus, z);
        }
        else
        {
            Nat256.sub(P256Field.modulus, x, z);
        }
    }

    public static void randomFill(SecureRandom rand, int[] z) {
        byte[] bytes = new byte[8 * 4];

        // Rejection sampling: 32 random bytes are read as eight little-endian words and redrawn
        // until the value is below the modulus.
        do {
            rand.nextBytes(bytes);
            Pack.littleEndianToInt(bytes, 0, z, 0, 8);
        } while (Nat.lessThan(8, z, P256Field.modulus) == 0);
    }

    public static void randomNonZero(SecureRandom rand, int[] z) {
        do {
            randomFill(rand, z);
        } while (isZero(z) != 0);
    }

    // Folds the upper eight words of a 16-word product into the lower eight.
    public static void reduceWide(int[] x, int[] z)
    {
        // The eight upper words are widened to unsigned longs, and n0–n4 are partial sums reused
        // across several output words.
        long xx08 = x[8] & 0xFFFFFFFFL, xx09 = x[9] & 0xFFFFFFFFL, xx10 = x[10] & 0xFFFFFFFFL, xx11 = x[11] & 0xFFFFFFFFL;
        long xx12 = x[12] & 0xFFFFFFFFL, xx13 = x[13] & 0xFFFFFFFFL, xx14 = x[14] & 0xFFFFFFFFL, xx15 = x[15] & 0xFFFFFFFFL;

        long n0 = xx10 + xx11;
        long n1 = xx13 + xx14;
        long n2 = n1 + (xx15 << 1);
        long n3 = xx08 + xx09 + n1;
        long n4 = n0 + (xx12 + xx15) + n3;

        // Each output word adds its low input word and a signed mix of upper words to the running
        // sum, and the signed shift passes negative results on as borrows. For example, if
        // x[8..15] are all zero, every n is zero, z equals x[0..7] and the carry is 0.
        long sum = ((long)x[0] & 0xFFFFFFFFL) + n4 + xx13 + xx14 + xx15;
        z[0] = (int)sum; sum >>= 32;

        sum += ((long)x[1] & 0xFFFFFFFFL) + n4 - xx08 + xx14 + xx15;
        z[1] = (int)sum; sum >>= 32;

        sum += ((long)x[2] & 0xFFFFFFFFL) - n3;
        z[2] = (int)sum; sum >>= 32;

        sum += ((long)x[3] & 0xFFFFFFFFL) + n4 - xx09 - xx10 + xx13;
        z[3] = (int)sum; sum >>= 32;

        sum += ((long)x[4] & 0xFFFFFFFFL) + n4 - n0 - xx08 + xx14;
        z[4] = (int)sum; sum >>= 32;

        sum += ((long)x[5] & 0xFFFFFFFFL) + n2 + xx10;
        z[5] = (int)sum; sum >>= 32;

        sum += ((long)x[6] & 0xFFFFFFFFL) + xx11 + xx14 + xx15;
        z[6] = (int)sum; sum >>= 32;

        sum += ((long)x[7] & 0xFFFFFFFFL) + n4 + n2 + xx12;
        z[7] = (int)sum;

        reduceCarry((int)(sum >> 32), z);
    }

    public static void reduceCarry(int c, int[] z) {
        long sign = 0;
        if (c != 0) {
            // c is taken as an unsigned 32-bit amount and applied with the same word pattern as
            // addComplement (+, −, +, + at words 0, 2, 3 and 7); sign records the carry out of
            // word 7.
            long cc = 0xFFFFFFFFL & (long)c;

            long d0 = ((long)z[0] & 0xFFFFFFFFL) + cc;
            z[0] = (int)d0; d0 >>= 32;
            if (d0 != 0) {
                d0 += ((long)z[1] & 0xFFFFFFFFL);
                z[1] = (int)d0; d0 >>= 32;
            }
            d0 += ((long)z[2] & 0xFFFFFFFFL) - cc;
            z[2] = (int)d0; d0 >>= 32;
            d0 += ((long)z[3] & 0xFFFFFFFFL) + cc;
            z[3] = (int)d0; d0 >>= 32;
            if (d0 != 0) {
                d0 += ((long)z[4] & 0xFFFFFFFFL);
                z[4] = (int)d0; d0 >>= 32;
                d0 += ((long)z[5] & 0xFFFFFFFFL);
                z[5] = (int)d0; d0 >>= 32;
                d0 += ((long)z[6] & 0xFFFFFFFFL);
                z[6] = (int)d0; d0 >>= 32;
            }
            d0 += ((long)z[7] & 0xFFFFFFFFL) + cc;
            z[7] = (int)d0;
            sign = d0 >> 32;
        }
        if (sign != 0 || z[7] >>> 1 >= Integer.MAX_VALUE && Nat256.gte(z, P256Field.modulus))
            addComplement(z);
    }

    public static void square(int[] x, int[] z) {

        int[] tt = Nat256.createExt();
        Nat256.square(x, tt);
        reduceWide(tt, z);
    }

    public static void squareN(int[] x, int n, int[] z) {
        int[] tt = Nat256.createExt();
        Nat256.square(x,  tt);
        // Squares and reduces n times, so n = 3 runs three square-and-reduce rounds; an n of 1 or
        // less still squares once, because the count is tested after the first reduction.
        for (;;) {
            reduceWide(tt, z);
            if (--n <= 0)
                break;
            Nat256.square(z, tt);
        }
    }

    private static void subtractComplement(int[] z) {
        // Mirror of addComplement, used after a borrow: −1 at word 0, +1 at word 2, −1 at word 3
        // and −1 at word 7.
        long c = (z[0] & 0xFFFFFFFFL) - 0x1L; z[0] = (int)c;
        c >>= 32;
        if (c != 0) {
            c += z[1] & 0xFFFFFFFFL;
            z[1] = (int)c;
            c >>= 32;
        }
        c += (z[2] & 0xFFFFFFFFL) + 0x1L;
        z[2] = (int)c;
        c >>= 32;
        c += (z[3] & 0xFFFFFFFFL) - 0x1L;
        z[3] = (int)c;
        c >>= 32;
        if (c != 0) {
            c += z[4] & 0xFFFFFFFFL;
            z[4] = (int)c;
            c >>= 32;
            c += z[5] & 0xFFFFFFFFL;
            z[5] = (int)c;
            c >>= 32;
            c += z[6] & 0xFFFFFFFFL;
            z[6] = (int)c;
            c >>= 32;
        }
        c += (z[7] & 0xFFFFFFFFL) - 0x1L;
        z[7] = (int)c;
    }

    public static void subtract(int[] x, int[] y, int[] z) {
        if (Nat256.sub(x, y, z) != 0)
            subtractComplement(z);
    }

    public static void copyReduced(int x[], int[] z) {
        if (Nat.shiftUpBit(8, x, 0, z) != 0
            || z[7] >>> 1 >= Integer.MAX_VALUE && Nat256.gte(z, P256Field.modulus))
            addComplement(z);
    }
}
