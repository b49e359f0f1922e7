/*
 * Defines an elliptic curve over a prime field whose elements are held as eight 32-bit words. The
 * constructor fixes the modulus, coefficients, order, cofactor 1 and coordinate system 2. Field
 * elements, points and the point at infinity are then produced through the overridden factory
 * methods. createLookupTable packs a batch of points into one int array and returns a table that
 * reads them back either in constant time or by direct index.
 */
package crypto.ec.p256;

import crypto.ec.AbstractECLookupTable;
import crypto.ec.ECConstants;
import crypto.ec.ECCurve;
import crypto.ec.ECFieldElement;
import crypto.ec.ECLookupTable;
import crypto.ec.ECPoint;
import crypto.raw.Nat256;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.util.encoders.b_2;

public class P256Curve extends ECCurve.AbstractFp {

    public static final BigInteger fieldModulus = P256FieldElement.modulus;

    /**
     * Shared single-entry Z array holding one; every point returned from a lookup table gets this
     * array, marking its stored coordinates as already normalized.
     */
    private static final ECFieldElement[] unitZs = {
        new P256FieldElement(ECConstants.ONE)
    };

    protected P256Point infinity;

    /**
     * Return a fresh clone of this curve.
     * @return the clone.
     */
    @Override
    protected ECCurve cloneCurve() {
        return new P256Curve();
    }

    public P256Curve() {
        super(fieldModulus);

        // The point at infinity has null coordinates and is created once per curve instance.
        this.infinity = new P256Point(this, null, null);

        this.coefficientA = this.fromBigInteger(new BigInteger(1, b_2
                .b("")));
        this.coefficientB = this.fromBigInteger(new BigInteger(1, b_2
                .b("")));
        this.order = new BigInteger(1, b_2
                .b(""));
        this.cofactor = BigInteger.valueOf(1);
        // supportsCoordinates accepts only this same value, so the curve works in a single
        // coordinate system.
        this.coordinateSystem = 2;
    }

    @Override
    public ECFieldElement randomFieldElement(SecureRandom r)
    {
        // randomNonZero keeps drawing until the value is nonzero, so this never returns zero.
        int[] x = Nat256.create();
        P256Field.randomNonZero(r, x);
        return new P256FieldElement(x);
    }

    @Override
    public ECFieldElement fromBigInteger(BigInteger x) {
        return new P256FieldElement(x);
    }

    @Override
    public int getFieldSize() {
        return fieldModulus.bitLength();
    }

    @Override
    public ECPoint getInfinity() {
        return this.infinity;
    }

    @Override
    public boolean supportsCoordinates(int coord) {
        return (coord == 2);
    }

    @Override
    protected ECPoint createRawPoint(ECFieldElement x, ECFieldElement y) {
        return new P256Point(this, x, y);
    }

    @Override
    protected ECPoint createRawPointWithZs(ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        return new P256Point(this, x, y, zs);
    }

    @Override
    public ECLookupTable createLookupTable(final ECPoint[] points, int off, final int count) {

        // Each point takes 16 ints, eight words of x at pos followed by eight of y at pos + 8; for
        // count 3 the table holds 48 ints and the third point starts at 32. Raw coordinates are
        // copied, so the points passed in must already be normalized.
        final int[] table = new int[count * 16];
        int pos = 0;
        int i;
        for (i = 0; i < count; i++) {
            ECPoint p = points[off + i];
            Nat256.copy(((P256FieldElement)p.getRawXCoord()).value, 0, table, pos);
            Nat256
                .copy(((P256FieldElement)p.getRawYCoord()).value, 0, table, pos + 8);
            pos += (8 * 2);
        }

        return new AbstractECLookupTable() {

            @Override
            public int getSize() {
                return count;
            }

            @Override
            public ECPoint lookup(int idx) {
                int[] x = Nat256.create();
                int[] y = Nat256.create();

                int pos = 0;
                // Every entry is visited whatever idx is, so run time does not depend on the
                // requested point; for count 4 and idx 2, all 64 ints are read but only entry 2
                // survives the XOR into x and y.
                for (int i_init = 0; i_init < count; ++i_init) {

                    // Constant-time selection: MASK is all ones only for the requested index.
                    int MASK = (((i_init ^ idx) - 1) >> 31);

                    for (int j = 0; j < 8; ++j) {
                        x[j] ^= table[pos + j] & MASK;
                        y[j] ^= table[pos + 8 + j] & MASK;
                    }

                    pos += 16;
                }
                return createPoint(x, y);
            }

            @Override
            public ECPoint lookupVar(int idx) {
                int[] x = Nat256.create();
                int[] y = Nat256.create();

                // Direct indexing reads only the requested entry, so timing depends on idx, and
                // idx must lie in 0..count-1 or the array read fails.
                int pos = idx * 16;
                for (int j = 0; j < 8; ++j) {
                    x[j] = table[pos + j];
                    y[j] = table[pos + 8 + j];
                }

                return createPoint(x, y);
            }

            private ECPoint createPoint(int[] x, int[] y) {
                return createRawPointWithZs(new P256FieldElement(x), new P256FieldElement(y), unitZs);
            }
        };
    }
}
