/*
 * Holds a fixed table of public static final data with no methods: int constants whose values all
 * lie between 0 and 73, and int arrays whose entries fall in two numeric bands, one from 16842752
 * to 16844359 and one from 2130968578 to 2130969976. Callers read the fields directly, and nothing
 * here computes or checks a value. Every non-empty array lists its entries in strictly ascending
 * order, so lower-band values always come first and an entry's position equals the number of
 * smaller entries in that array. No code here links a constant to an array, so any pairing between
 * the two rests with the code that reads them.
 */
package ui.theme;

/**
 * Declared abstract but with no abstract members and no constructor, so new StyleableIds() does
 * not compile while a subclass could still inherit every field. Each int constant is a constant
 * variable: the compiler copies its value into the reading class, reading it does not trigger
 * class initialization, and a changed value reaches a caller only after that caller is recompiled.
 * Touching any array does initialize the class, and that builds every array at once.
 */
public abstract class StyleableIds {

	/**
	 * The suffix-0 constants form runs that climb by one across neighbouring names: ATTR_A0
	 * through ATTR_S0 go 3, 4, and so on up to 21, and ATTR_T0 then resumes at 23. Values restart
	 * and repeat across runs (ATTR_G, ATTR_A5, ATTR_C4 and ATTR_t0 all hold 0), so comparing two
	 * of these constants says nothing about which name a value came from.
	 */
	public static final int ATTR_A0 = 3;
	/**
	 * ATTR_A1 to ATTR_L1 run 26 to 37, then ATTR_M1 jumps to 39 and ATTR_O1 ends the run at 41.
	 * Read as a position, 41 needs an array of at least 42 entries; among the arrays here, only
	 * ATTRS_a1, which has exactly 42, and the six arrays longer than it are that size.
	 */
	public static final int ATTR_A1 = 26;
	/**
	 * Suffix-2 names hold only values from 0 to 4, and several share a value (ATTR_A2 and ATTR_U2
	 * are both 1), so only the reading code can tell which array such a value is meant for.
	 */
	public static final int ATTR_A2 = 1;
	/**
	 * Suffix-3 names hold several runs: ATTR_A3 and ATTR_B3 at 20 and 21, ATTR_D3 to ATTR_G3 from
	 * 0, ATTR_I3 to ATTR_Q3 from 1 (skipping 6, since ATTR_M3 is 5 and ATTR_N3 is 7), and ATTR_S3
	 * to ATTR_Z3 from 0.
	 */
	public static final int ATTR_A3 = 20;
	public static final int ATTR_A4 = 2;
	/**
	 * Four suffix-5 names, ATTR_A5, ATTR_E5, ATTR_H5 and ATTR_L5, all hold 0. The runs that
	 * follow, ATTR_L5 to ATTR_U5 and ATTR_c5 to ATTR_r5, each start at 0 and climb by one,
	 * reaching 9 and 15.
	 */
	public static final int ATTR_A5 = 0;
	/**
	 * ATTR_A6 through ATTR_Y6 rise from 2 to 26 one step at a time. ATTR_f6 to ATTR_o6 and the
	 * pair ATTR_y6, ATTR_z6 start separate runs at 0, so equal values turn up across groups:
	 * ATTR_D6, ATTR_a6 and ATTR_k6 are all 5.
	 */
	public static final int ATTR_A6 = 2;
	/**
	 * ATTR_A7 through ATTR_Z7 run 10 to 35 without a gap. The lowercase suffix-7 names hold runs
	 * starting at 0: ATTR_a7 to ATTR_k7 reach 10, ATTR_l7 and ATTR_m7 skip to 12 and 14, and
	 * ATTR_o7 and ATTR_q7 to ATTR_z7 restart at 0 and reach 9.
	 */
	public static final int ATTR_A7 = 10;
	/**
	 * ATTR_A8 through ATTR_J8 run 64 to 73, the highest constants in the class. Read as positions,
	 * they fit only arrays with at least 65 and 74 entries respectively; here those are ATTRS_E,
	 * ATTRS_f2, ATTRS_g2, ATTRS_i2, ATTRS_N2 and ATTRS_p7, and 73 is exactly the last position of
	 * the 74-entry ATTRS_p7.
	 */
	public static final int ATTR_A8 = 64;
	public static final int ATTR_B0 = 4;
	public static final int ATTR_B1 = 27;
	public static final int ATTR_B2 = 2;
	public static final int ATTR_B3 = 21;
	public static final int ATTR_B6 = 3;
	public static final int ATTR_B7 = 11;
	public static final int ATTR_B8 = 65;
	public static final int ATTR_C0 = 5;
	public static final int ATTR_C1 = 28;
	/**
	 * Suffix-4 names restart at 0 in several places, at ATTR_C4, ATTR_H4, ATTR_W4, ATTR_e4,
	 * ATTR_r4, ATTR_u4 and ATTR_y4. The longest run, ATTR_e4 to ATTR_n4, skips 5: ATTR_i4 is 4 and
	 * ATTR_j4 is 6.
	 */
	public static final int ATTR_C4 = 0;
	public static final int ATTR_C6 = 4;
	public static final int ATTR_C7 = 12;
	public static final int ATTR_C8 = 66;
	public static final int ATTR_D0 = 6;
	public static final int ATTR_D1 = 29;
	public static final int ATTR_D3 = 0;
	public static final int ATTR_D4 = 1;
	public static final int ATTR_D6 = 5;
	public static final int ATTR_D7 = 13;
	public static final int ATTR_D8 = 67;
	public static final int ATTR_E0 = 7;
	public static final int ATTR_E1 = 30;
	public static final int ATTR_E3 = 1;
	public static final int ATTR_E4 = 2;
	public static final int ATTR_E5 = 0;
	public static final int ATTR_E6 = 6;
	public static final int ATTR_E7 = 14;
	public static final int ATTR_E8 = 68;
	public static final int ATTR_F0 = 8;
	public static final int ATTR_F1 = 31;
	public static final int ATTR_F3 = 2;
	public static final int ATTR_F6 = 7;
	public static final int ATTR_F7 = 15;
	public static final int ATTR_F8 = 69;
	/**
	 * Single-letter names from ATTR_G to ATTR_Z run 0 to 19 in alphabetical step, so ATTR_Z is 19.
	 * Lowercase ATTR_l to ATTR_t restart at 0 and reach 8, and ATTR_w, ATTR_x and ATTR_y restart
	 * again at 0.
	 */
	public static final int ATTR_G = 0;
	public static final int ATTR_G0 = 9;
	public static final int ATTR_G1 = 32;
	public static final int ATTR_G3 = 3;
	public static final int ATTR_G6 = 8;
	public static final int ATTR_G7 = 16;
	public static final int ATTR_G8 = 70;
	public static final int ATTR_H = 1;
	public static final int ATTR_H0 = 10;
	public static final int ATTR_H1 = 33;
	public static final int ATTR_H4 = 0;
	public static final int ATTR_H5 = 0;
	public static final int ATTR_H6 = 9;
	public static final int ATTR_H7 = 17;
	public static final int ATTR_H8 = 71;
	public static final int ATTR_I = 2;
	public static final int ATTR_I0 = 11;
	public static final int ATTR_I1 = 34;
	public static final int ATTR_I3 = 1;
	public static final int ATTR_I4 = 1;
	public static final int ATTR_I6 = 10;
	public static final int ATTR_I7 = 18;
	public static final int ATTR_I8 = 72;
	public static final int ATTR_J = 3;
	public static final int ATTR_J0 = 12;
	public static final int ATTR_J1 = 35;
	public static final int ATTR_J3 = 2;
	public static final int ATTR_J4 = 2;
	public static final int ATTR_J6 = 11;
	public static final int ATTR_J7 = 19;
	public static final int ATTR_J8 = 73;
	public static final int ATTR_K = 4;
	public static final int ATTR_K0 = 13;
	public static final int ATTR_K1 = 36;
	public static final int ATTR_K3 = 3;
	public static final int ATTR_K4 = 3;
	public static final int ATTR_K6 = 12;
	public static final int ATTR_K7 = 20;
	public static final int ATTR_L = 5;
	public static final int ATTR_L0 = 14;
	public static final int ATTR_L1 = 37;
	public static final int ATTR_L3 = 4;
	public static final int ATTR_L4 = 4;
	public static final int ATTR_L5 = 0;
	public static final int ATTR_L6 = 13;
	public static final int ATTR_L7 = 21;
	/**
	 * ATTR_L8, ATTR_M8 and ATTR_N8 restart the uppercase suffix-8 names at 0, 1 and 2 instead of
	 * continuing past 73, so the alphabetical order of names does not follow their values.
	 */
	public static final int ATTR_L8 = 0;
	public static final int ATTR_M = 6;
	public static final int ATTR_M0 = 15;
	public static final int ATTR_M1 = 39;
	public static final int ATTR_M3 = 5;
	public static final int ATTR_M5 = 1;
	public static final int ATTR_M6 = 14;
	public static final int ATTR_M7 = 22;
	public static final int ATTR_M8 = 1;
	public static final int ATTR_N = 7;
	public static final int ATTR_N0 = 16;
	public static final int ATTR_N1 = 40;
	public static final int ATTR_N3 = 7;
	public static final int ATTR_N5 = 2;
	public static final int ATTR_N6 = 15;
	public static final int ATTR_N7 = 23;
	public static final int ATTR_N8 = 2;
	public static final int ATTR_O = 8;
	public static final int ATTR_O0 = 17;
	public static final int ATTR_O1 = 41;
	public static final int ATTR_O3 = 8;
	public static final int ATTR_O5 = 3;
	public static final int ATTR_O6 = 16;
	public static final int ATTR_O7 = 24;
	public static final int ATTR_P = 9;
	public static final int ATTR_P0 = 18;
	public static final int ATTR_P3 = 9;
	public static final int ATTR_P5 = 4;
	public static final int ATTR_P6 = 17;
	public static final int ATTR_P7 = 25;
	public static final int ATTR_Q = 10;
	public static final int ATTR_Q0 = 19;
	public static final int ATTR_Q3 = 10;
	public static final int ATTR_Q5 = 5;
	public static final int ATTR_Q6 = 18;
	public static final int ATTR_Q7 = 26;
	public static final int ATTR_R = 11;
	public static final int ATTR_R0 = 20;
	/**
	 * ATTR_R1 to ATTR_T1, ATTR_V1 and ATTR_W1, and ATTR_Y1 and ATTR_Z1 each restart at 0.
	 * Lowercase ATTR_b1 and ATTR_c1 hold 0 and 1, then ATTR_d1 jumps to 3 and the run climbs by
	 * one up to ATTR_z1 at 25.
	 */
	public static final int ATTR_R1 = 0;
	public static final int ATTR_R5 = 6;
	public static final int ATTR_R6 = 19;
	public static final int ATTR_R7 = 27;
	public static final int ATTR_S = 12;
	public static final int ATTR_S0 = 21;
	public static final int ATTR_S1 = 1;
	public static final int ATTR_S3 = 0;
	public static final int ATTR_S5 = 7;
	public static final int ATTR_S6 = 20;
	public static final int ATTR_S7 = 28;
	public static final int ATTR_T = 13;
	public static final int ATTR_T0 = 23;
	public static final int ATTR_T1 = 2;
	/**
	 * ATTR_T2 to ATTR_X2 run 0 to 4, while ATTR_A2 and ATTR_B2 hold 1 and 2, so ATTR_U2 and
	 * ATTR_A2 share the value 1 and ATTR_V2 and ATTR_B2 share 2.
	 */
	public static final int ATTR_T2 = 0;
	public static final int ATTR_T3 = 1;
	public static final int ATTR_T5 = 8;
	public static final int ATTR_T6 = 21;
	public static final int ATTR_T7 = 29;
	public static final int ATTR_U = 14;
	public static final int ATTR_U2 = 1;
	public static final int ATTR_U3 = 2;
	public static final int ATTR_U5 = 9;
	public static final int ATTR_U6 = 22;
	public static final int ATTR_U7 = 30;
	public static final int ATTR_V = 15;
	public static final int ATTR_V1 = 0;
	public static final int ATTR_V2 = 2;
	public static final int ATTR_V3 = 3;
	public static final int ATTR_V6 = 23;
	public static final int ATTR_V7 = 31;
	public static final int ATTR_W = 16;
	public static final int ATTR_W1 = 1;
	public static final int ATTR_W2 = 3;
	public static final int ATTR_W3 = 4;
	public static final int ATTR_W4 = 0;
	public static final int ATTR_W6 = 24;
	public static final int ATTR_W7 = 32;
	public static final int ATTR_X = 17;
	public static final int ATTR_X2 = 4;
	public static final int ATTR_X3 = 5;
	public static final int ATTR_X4 = 1;
	public static final int ATTR_X5 = 2;
	public static final int ATTR_X6 = 25;
	public static final int ATTR_X7 = 33;
	public static final int ATTR_Y = 18;
	public static final int ATTR_Y0 = 0;
	public static final int ATTR_Y1 = 0;
	public static final int ATTR_Y3 = 6;
	public static final int ATTR_Y4 = 2;
	public static final int ATTR_Y5 = 3;
	public static final int ATTR_Y6 = 26;
	public static final int ATTR_Y7 = 34;
	/**
	 * ATTR_Z closes the uppercase single-letter run at 19. The next field, ATTR_Z1 at 1, belongs
	 * to a different run altogether, so neighbouring declarations do not share a sequence.
	 */
	public static final int ATTR_Z = 19;
	public static final int ATTR_Z1 = 1;
	public static final int ATTR_Z3 = 7;
	public static final int ATTR_Z4 = 3;
	public static final int ATTR_Z5 = 4;
	public static final int ATTR_Z7 = 35;
	/**
	 * ATTR_a0 to ATTR_g0 hold 20 to 26 and overlap the values of ATTR_R0, ATTR_S0 and ATTR_T0 (20,
	 * 21 and 23), so ATTR_a0 equals ATTR_R0 and ATTR_d0 equals ATTR_T0.
	 */
	public static final int ATTR_a0 = 20;
	public static final int ATTR_a2 = 2;
	public static final int ATTR_a3 = 0;
	public static final int ATTR_a4 = 8;
	public static final int ATTR_a5 = 4;
	public static final int ATTR_a6 = 5;
	public static final int ATTR_a7 = 0;
	/**
	 * ATTR_a8 to ATTR_z8 climb from 36 to 61 in alphabetical step, so each holds 36 plus its
	 * letter's place counted from zero: ATTR_k8 is 36 + 10 = 46.
	 */
	public static final int ATTR_a8 = 36;
	public static final int ATTR_b0 = 21;
	public static final int ATTR_b1 = 0;
	public static final int ATTR_b3 = 1;
	public static final int ATTR_b4 = 9;
	public static final int ATTR_b6 = 6;
	public static final int ATTR_b7 = 1;
	public static final int ATTR_b8 = 37;
	public static final int ATTR_c0 = 22;
	public static final int ATTR_c1 = 1;
	public static final int ATTR_c3 = 2;
	public static final int ATTR_c5 = 0;
	public static final int ATTR_c7 = 2;
	public static final int ATTR_c8 = 38;
	public static final int ATTR_d0 = 23;
	public static final int ATTR_d1 = 3;
	public static final int ATTR_d3 = 3;
	public static final int ATTR_d5 = 1;
	public static final int ATTR_d7 = 3;
	public static final int ATTR_d8 = 39;
	public static final int ATTR_e0 = 24;
	public static final int ATTR_e1 = 4;
	public static final int ATTR_e3 = 4;
	public static final int ATTR_e4 = 0;
	public static final int ATTR_e5 = 2;
	public static final int ATTR_e7 = 4;
	public static final int ATTR_e8 = 40;
	public static final int ATTR_f0 = 25;
	public static final int ATTR_f1 = 5;
	public static final int ATTR_f3 = 5;
	public static final int ATTR_f4 = 1;
	public static final int ATTR_f5 = 3;
	public static final int ATTR_f6 = 0;
	public static final int ATTR_f7 = 5;
	public static final int ATTR_f8 = 41;
	public static final int ATTR_g0 = 26;
	public static final int ATTR_g1 = 6;
	/**
	 * ATTR_a3 to ATTR_g3 run 0 to 6. Lowercase ATTR_i3 then restarts at 0 and climbs by one to
	 * ATTR_y3 at 16, after which ATTR_z3 jumps to 19.
	 */
	public static final int ATTR_g3 = 6;
	public static final int ATTR_g4 = 2;
	public static final int ATTR_g5 = 4;
	public static final int ATTR_g6 = 1;
	public static final int ATTR_g7 = 6;
	public static final int ATTR_g8 = 42;
	public static final int ATTR_h1 = 7;
	public static final int ATTR_h4 = 3;
	public static final int ATTR_h5 = 5;
	public static final int ATTR_h6 = 2;
	public static final int ATTR_h7 = 7;
	public static final int ATTR_h8 = 43;
	public static final int ATTR_i0 = 1;
	public static final int ATTR_i1 = 8;
	public static final int ATTR_i3 = 0;
	public static final int ATTR_i4 = 4;
	public static final int ATTR_i5 = 6;
	public static final int ATTR_i6 = 3;
	public static final int ATTR_i7 = 8;
	public static final int ATTR_i8 = 44;
	public static final int ATTR_j0 = 2;
	public static final int ATTR_j1 = 9;
	public static final int ATTR_j3 = 1;
	public static final int ATTR_j4 = 6;
	public static final int ATTR_j5 = 7;
	public static final int ATTR_j6 = 4;
	public static final int ATTR_j7 = 9;
	public static final int ATTR_j8 = 45;
	public static final int ATTR_k0 = 3;
	public static final int ATTR_k1 = 10;
	public static final int ATTR_k3 = 2;
	public static final int ATTR_k4 = 7;
	public static final int ATTR_k5 = 8;
	public static final int ATTR_k6 = 5;
	public static final int ATTR_k7 = 10;
	public static final int ATTR_k8 = 46;
	public static final int ATTR_l = 0;
	public static final int ATTR_l0 = 4;
	public static final int ATTR_l1 = 11;
	public static final int ATTR_l3 = 3;
	public static final int ATTR_l4 = 8;
	public static final int ATTR_l5 = 9;
	public static final int ATTR_l6 = 6;
	public static final int ATTR_l7 = 12;
	public static final int ATTR_l8 = 47;
	public static final int ATTR_m = 1;
	public static final int ATTR_m0 = 5;
	public static final int ATTR_m1 = 12;
	public static final int ATTR_m3 = 4;
	public static final int ATTR_m4 = 9;
	public static final int ATTR_m5 = 10;
	public static final int ATTR_m6 = 7;
	public static final int ATTR_m7 = 14;
	public static final int ATTR_m8 = 48;
	public static final int ATTR_n = 2;
	public static final int ATTR_n0 = 6;
	public static final int ATTR_n1 = 13;
	public static final int ATTR_n3 = 5;
	public static final int ATTR_n4 = 10;
	public static final int ATTR_n5 = 11;
	public static final int ATTR_n6 = 8;
	public static final int ATTR_n8 = 49;
	public static final int ATTR_o = 3;
	public static final int ATTR_o0 = 7;
	public static final int ATTR_o1 = 14;
	public static final int ATTR_o3 = 6;
	public static final int ATTR_o5 = 12;
	public static final int ATTR_o6 = 9;
	public static final int ATTR_o7 = 0;
	public static final int ATTR_o8 = 50;
	public static final int ATTR_p = 4;
	public static final int ATTR_p0 = 8;
	public static final int ATTR_p1 = 15;
	public static final int ATTR_p3 = 7;
	public static final int ATTR_p5 = 13;
	public static final int ATTR_p8 = 51;
	public static final int ATTR_q = 5;
	public static final int ATTR_q0 = 9;
	public static final int ATTR_q1 = 16;
	public static final int ATTR_q2 = 0;
	public static final int ATTR_q3 = 8;
	public static final int ATTR_q5 = 14;
	public static final int ATTR_q7 = 0;
	public static final int ATTR_q8 = 52;
	public static final int ATTR_r = 6;
	public static final int ATTR_r1 = 17;
	public static final int ATTR_r2 = 1;
	public static final int ATTR_r3 = 9;
	public static final int ATTR_r4 = 0;
	public static final int ATTR_r5 = 15;
	public static final int ATTR_r7 = 1;
	public static final int ATTR_r8 = 53;
	public static final int ATTR_s = 7;
	public static final int ATTR_s1 = 18;
	public static final int ATTR_s3 = 10;
	public static final int ATTR_s4 = 1;
	public static final int ATTR_s7 = 2;
	public static final int ATTR_s8 = 54;
	public static final int ATTR_t = 8;
	public static final int ATTR_t0 = 0;
	public static final int ATTR_t1 = 19;
	public static final int ATTR_t3 = 11;
	public static final int ATTR_t7 = 3;
	public static final int ATTR_t8 = 55;
	public static final int ATTR_u0 = 1;
	public static final int ATTR_u1 = 20;
	public static final int ATTR_u2 = 0;
	public static final int ATTR_u3 = 12;
	public static final int ATTR_u4 = 0;
	public static final int ATTR_u7 = 4;
	public static final int ATTR_u8 = 56;
	public static final int ATTR_v0 = 2;
	public static final int ATTR_v1 = 21;
	public static final int ATTR_v3 = 13;
	public static final int ATTR_v4 = 1;
	public static final int ATTR_v7 = 5;
	public static final int ATTR_v8 = 57;
	public static final int ATTR_w = 0;
	public static final int ATTR_w1 = 22;
	public static final int ATTR_w3 = 14;
	public static final int ATTR_w7 = 6;
	public static final int ATTR_w8 = 58;
	public static final int ATTR_x = 1;
	public static final int ATTR_x0 = 0;
	public static final int ATTR_x1 = 23;
	public static final int ATTR_x3 = 15;
	public static final int ATTR_x7 = 7;
	public static final int ATTR_x8 = 59;
	public static final int ATTR_y = 2;
	public static final int ATTR_y0 = 1;
	public static final int ATTR_y1 = 24;
	public static final int ATTR_y3 = 16;
	public static final int ATTR_y4 = 0;
	public static final int ATTR_y6 = 0;
	public static final int ATTR_y7 = 8;
	public static final int ATTR_y8 = 60;
	public static final int ATTR_z0 = 2;
	public static final int ATTR_z1 = 25;
	public static final int ATTR_z2 = 0;
	public static final int ATTR_z3 = 19;
	public static final int ATTR_z4 = 1;
	public static final int ATTR_z6 = 1;
	public static final int ATTR_z7 = 9;
	public static final int ATTR_z8 = 61;

	/**
	 * Holds 29 entries at positions 0 to 28, all from the upper band and in ascending order. The
	 * final modifier fixes the reference only: elements stay writable and every reader shares this
	 * one array, so a write made through any caller is seen by all. Positions depend on
	 * neighbouring entries: 2130968922 to 2130968927 sit at positions 3 to 8 here but at 5 to 10
	 * in ATTRS_O8, so a position that is right for one array points elsewhere in another.
	 */
	public static final int[] ATTRS_a = {
			2130968655,
			2130968662,
			2130968663,
			2130968922,
			2130968923,
			2130968924,
			2130968925,
			2130968926,
			2130968927,
			2130968968,
			2130968995,
			2130968996,
			2130969039,
			2130969176,
			2130969184,
			2130969190,
			2130969191,
			2130969195,
			2130969216,
			2130969241,
			2130969372,
			2130969521,
			2130969576,
			2130969595,
			2130969596,
			2130969732,
			2130969736,
			2130969879,
			2130969893
	};

	/**
	 * Has one entry, so only position 0 is valid. The same value also opens ATTRS_k2, ATTRS_P2 and
	 * ATTRS_t5.
	 */
	public static final int[] ATTRS_b = {
			16842931
	};

	/**
	 * Has a single entry at position 0. The value also opens ATTRS_W0 and appears at other
	 * positions in ATTRS_f2, ATTRS_g2, ATTRS_i2, ATTRS_p7 and ATTRS_P8.
	 */
	public static final int[] ATTRS_c = {
			16843071
	};

	/**
	 * Empty: its length is 0, a loop over it runs zero times, and reading any position throws
	 * ArrayIndexOutOfBoundsException. Each empty initializer builds its own array object, so
	 * ATTRS_d and ATTRS_z have equal contents but are different references, and == between them is
	 * false.
	 */
	public static final int[] ATTRS_d = {};

	/**
	 * Five of its six entries also appear in ATTRS_a, at positions 0, 1, 3, 4 and 5 here against
	 * 0, 1, 13, 26 and 28 there. Only 2130968825 is absent from ATTRS_a.
	 */
	public static final int[] ATTRS_e = {
			2130968655,
			2130968662,
			2130968825,
			2130969176,
			2130969736,
			2130969893
	};

	public static final int[] ATTRS_f = {
			2130969070,
			2130969223
	};

	/**
	 * The one lower-band value sits at position 0, and the seven upper-band values follow at
	 * positions 1 to 7. Every mixed array here keeps this order because its entries ascend.
	 */
	public static final int[] ATTRS_g = {
			16842994,
			2130968730,
			2130968733,
			2130969360,
			2130969361,
			2130969517,
			2130969669,
			2130969677
	};

	/**
	 * Holds the same six values in the same order as ATTRS_r6, but the two are separate arrays:
	 * Arrays.equals reports them equal while == does not, and a write into one leaves the other
	 * unchanged.
	 */
	public static final int[] ATTRS_h = {
			16843036,
			16843156,
			16843157,
			16843158,
			16843532,
			16843533
	};

	/**
	 * 16843161 sits at position 1 here but at position 0 in ATTRS_j and ATTRS_s6, so the same
	 * value does not share a position across arrays.
	 */
	public static final int[] ATTRS_i = {
			16842960,
			16843161
	};

	public static final int[] ATTRS_j = {
			16843161,
			16843849,
			16843850,
			16843851
	};

	/**
	 * Three lower-band entries fill positions 0 to 2 and six upper-band entries fill 3 to 8.
	 * 2130969039 at position 3 is the whole of ATTRS_n2 and also appears in ATTRS_a, ATTRS_r0,
	 * ATTRS_o2, ATTRS_s2, ATTRS_h3, ATTRS_b5, ATTRS_t5, ATTRS_I5 and ATTRS_e6.
	 */
	public static final int[] ATTRS_k = {
			16842964,
			16843919,
			16844096,
			2130969039,
			2130969071,
			2130969349,
			2130969350,
			2130969351,
			2130969722
	};

	public static final int[] ATTRS_u = {
			2130969713,
			2130969714,
			2130969718,
			2130969719
	};

	public static final int[] ATTRS_v = {
			2130969345,
			2130969346,
			2130969347
	};

	/**
	 * Empty like ATTRS_d: its length is 0, so any lookup by position fails and any search through
	 * it finds nothing.
	 */
	public static final int[] ATTRS_z = {};

	public static final int[] ATTRS_A = {
			16843033,
			2130969701,
			2130969876,
			2130969877
	};

	public static final int[] ATTRS_B = {
			16843074,
			2130969870,
			2130969871,
			2130969872
	};

	/**
	 * All seven entries are lower-band values. The first, 16842804, also opens ATTRS_D, ATTRS_a1,
	 * ATTRS_B4, ATTRS_I5, ATTRS_J5, ATTRS_K8 and ATTRS_P8.
	 */
	public static final int[] ATTRS_C = {
			16842804,
			16843117,
			16843118,
			16843119,
			16843120,
			16843666,
			16843667
	};

	/**
	 * Has 22 entries. 2130969141, 2130969151, 2130969785 and 2130969840 sit at positions 16, 17,
	 * 20 and 21 here and also close ATTRS_Z6, where they take positions 12 to 15.
	 */
	public static final int[] ATTRS_D = {
			16842804,
			2130968648,
			2130968649,
			2130968650,
			2130968651,
			2130968652,
			2130969009,
			2130969010,
			2130969013,
			2130969016,
			2130969019,
			2130969020,
			2130969022,
			2130969024,
			2130969043,
			2130969105,
			2130969141,
			2130969151,
			2130969270,
			2130969353,
			2130969785,
			2130969840
	};

	/**
	 * The longest array here, with 127 entries at positions 0 to 126: two lower-band values at 0
	 * and 1, then 125 upper-band values. Because the entries ascend, Arrays.binarySearch works on
	 * it as it stands. Keeping that order means a new value goes in at its sorted place, which
	 * moves every later entry up one position.
	 */
	public static final int[] ATTRS_E = {
			16842839,
			16842926,
			2130968578,
			2130968579,
			2130968580,
			2130968581,
			2130968582,
			2130968583,
			2130968584,
			2130968585,
			2130968586,
			2130968587,
			2130968588,
			2130968589,
			2130968590,
			2130968592,
			2130968593,
			2130968594,
			2130968595,
			2130968596,
			2130968597,
			2130968598,
			2130968599,
			2130968600,
			2130968601,
			2130968602,
			2130968603,
			2130968604,
			2130968605,
			2130968606,
			2130968607,
			2130968608,
			2130968609,
			2130968610,
			2130968616,
			2130968620,
			2130968621,
			2130968622,
			2130968623,
			2130968646,
			2130968703,
			2130968722,
			2130968723,
			2130968724,
			2130968725,
			2130968726,
			2130968735,
			2130968736,
			2130968771,
			2130968782,
			2130968838,
			2130968839,
			2130968840,
			2130968842,
			2130968843,
			2130968844,
			2130968845,
			2130968870,
			2130968872,
			2130968894,
			2130968937,
			2130968986,
			2130968991,
			2130968992,
			2130968998,
			2130969003,
			2130969030,
			2130969031,
			2130969035,
			2130969036,
			2130969038,
			2130969190,
			2130969209,
			2130969356,
			2130969357,
			2130969358,
			2130969359,
			2130969362,
			2130969363,
			2130969364,
			2130969365,
			2130969366,
			2130969367,
			2130969368,
			2130969369,
			2130969370,
			2130969551,
			2130969552,
			2130969553,
			2130969575,
			2130969577,
			2130969603,
			2130969606,
			2130969607,
			2130969608,
			2130969634,
			2130969639,
			2130969641,
			2130969642,
			2130969689,
			2130969690,
			2130969748,
			2130969808,
			2130969810,
			2130969811,
			2130969812,
			2130969814,
			2130969815,
			2130969816,
			2130969817,
			2130969828,
			2130969829,
			2130969896,
			2130969897,
			2130969899,
			2130969900,
			2130969949,
			2130969964,
			2130969965,
			2130969966,
			2130969967,
			2130969968,
			2130969969,
			2130969970,
			2130969971,
			2130969972,
			2130969973
	};

	/**
	 * Has 27 entries, all from the upper band. 2130968666 to 2130968670 and 2130968672 to
	 * 2130968682 are runs split by the absent 2130968671, so positions after the gap are one lower
	 * than counting from 2130968666 would suggest: 2130968672 sits at position 7, not 8.
	 */
	public static final int[] ATTRS_F = {
			2130968644,
			2130968656,
			2130968666,
			2130968667,
			2130968668,
			2130968669,
			2130968670,
			2130968672,
			2130968673,
			2130968674,
			2130968675,
			2130968676,
			2130968677,
			2130968678,
			2130968679,
			2130968680,
			2130968681,
			2130968682,
			2130969192,
			2130969193,
			2130969269,
			2130969433,
			2130969437,
			2130969528,
			2130969530,
			2130969947,
			2130969948
	};

	public static final int[] ATTRS_h0 = {
			16843065,
			2130969181,
			2130969217,
			2130969222,
			2130969448,
			2130969660,
			2130969662,
			2130969908,
			2130969911,
			2130969918
	};

	/**
	 * 2130969089 to 2130969095 fill positions 3 to 9 as an unbroken run, so within that run the
	 * position equals the value minus 2130969086.
	 */
	public static final int[] ATTRS_r0 = {
			2130968618,
			2130968664,
			2130969039,
			2130969089,
			2130969090,
			2130969091,
			2130969092,
			2130969093,
			2130969094,
			2130969095,
			2130969185,
			2130969443,
			2130969520,
			2130969543,
			2130969545,
			2130969546,
			2130969618
	};

	/**
	 * Ends with the pair 2130969646, 2130969654. That pair is the whole of ATTRS_t4 and also
	 * appears side by side in ATTRS_w0, ATTRS_a1, ATTRS_s2, ATTRS_h3, ATTRS_c4, ATTRS_s5,
	 * ATTRS_t5, ATTRS_V5, ATTRS_W5, ATTRS_e6 and ATTRS_p7.
	 */
	public static final int[] ATTRS_s0 = {
			16843072,
			2130968912,
			2130969235,
			2130969646,
			2130969654
	};

	/**
	 * Has 24 entries. Its first five values, 16843039, 16843040, 16843840, 2130968664 and
	 * 2130968689, also open ATTRS_W5 in the same order, so the two arrays agree at positions 0 to
	 * 4 and part ways at position 5.
	 */
	public static final int[] ATTRS_w0 = {
			16843039,
			16843040,
			16843840,
			2130968664,
			2130968689,
			2130968690,
			2130968691,
			2130968692,
			2130968693,
			2130968695,
			2130968696,
			2130968697,
			2130968698,
			2130969159,
			2130969380,
			2130969381,
			2130969382,
			2130969543,
			2130969545,
			2130969546,
			2130969550,
			2130969646,
			2130969654,
			2130969659
	};

	public static final int[] ATTRS_U0 = {
			2130968627
	};

	public static final int[] ATTRS_V0 = {
			2130969602,
			2130969657
	};

	/**
	 * Has 13 entries: two lower-band values at positions 0 and 1, then 2130968746 to 2130968752
	 * without 2130968749, then five of the seven values from 2130968928 to 2130968934, all seven
	 * of which ATTRS_V5 holds.
	 */
	public static final int[] ATTRS_W0 = {
			16843071,
			16843072,
			2130968746,
			2130968747,
			2130968748,
			2130968750,
			2130968751,
			2130968752,
			2130968928,
			2130968929,
			2130968931,
			2130968932,
			2130968934
	};

	/**
	 * Holds eleven consecutive values from 2130968754 to 2130968764, so the position equals the
	 * value minus 2130968754 throughout: 2130968760 is at position 6.
	 */
	public static final int[] ATTRS_X0 = {
			2130968754,
			2130968755,
			2130968756,
			2130968757,
			2130968758,
			2130968759,
			2130968760,
			2130968761,
			2130968762,
			2130968763,
			2130968764
	};

	public static final int[] ATTRS_Z0 = {
			16843016,
			2130968768,
			2130968769,
			2130968770
	};

	/**
	 * Has 42 entries: seven lower-band values at positions 0 to 6 and 35 upper-band values at
	 * positions 7 to 41.
	 */
	public static final int[] ATTRS_a1 = {
			16842804,
			16842901,
			16842904,
			16842923,
			16843039,
			16843087,
			16843237,
			2130968774,
			2130968775,
			2130968779,
			2130968780,
			2130968783,
			2130968784,
			2130968785,
			2130968787,
			2130968788,
			2130968789,
			2130968790,
			2130968791,
			2130968792,
			2130968793,
			2130968798,
			2130968799,
			2130968800,
			2130968802,
			2130968818,
			2130968819,
			2130968820,
			2130968821,
			2130968822,
			2130968823,
			2130968824,
			2130969057,
			2130969182,
			2130969196,
			2130969201,
			2130969620,
			2130969646,
			2130969654,
			2130969665,
			2130969830,
			2130969845
	};

	/**
	 * Shares 2130969643 and 2130969680 with ATTRS_C3, at positions 4 and 6 here and at 2 and 3
	 * there.
	 */
	public static final int[] ATTRS_P1 = {
			2130968773,
			2130968794,
			2130968795,
			2130968796,
			2130969643,
			2130969678,
			2130969680
	};

	public static final int[] ATTRS_Q1 = {
			2130969218,
			2130969220,
			2130969221
	};

	public static final int[] ATTRS_U1 = {
			2130968814,
			2130968817
	};

	/**
	 * Its middle entry, 2130969411, is the only entry of ATTRS_z5.
	 */
	public static final int[] ATTRS_X1 = {
			2130968815,
			2130969411,
			2130969644
	};

	/**
	 * Has 24 entries, all from the upper band. 2130969073 to 2130969080 fill positions 4 to 11 as
	 * an unbroken run.
	 */
	public static final int[] ATTRS_b2 = {
			2130968829,
			2130968830,
			2130968831,
			2130968935,
			2130969073,
			2130969074,
			2130969075,
			2130969076,
			2130969077,
			2130969078,
			2130969079,
			2130969080,
			2130969088,
			2130969153,
			2130969436,
			2130969628,
			2130969630,
			2130969723,
			2130969879,
			2130969881,
			2130969882,
			2130969889,
			2130969892,
			2130969895
	};

	public static final int[] ATTRS_c2 = {
			2130969283,
			2130969284
	};

	/**
	 * Three lower-band entries are followed by two upper-band ones. 16844359 at position 2 is the
	 * largest lower-band value in any array in the class.
	 */
	public static final int[] ATTRS_d2 = {
			16843173,
			16843551,
			16844359,
			2130968628,
			2130969265
	};

	/**
	 * Shares 16843015 and 2130968727 with ATTRS_d4 at the same positions 0 and 1. 2130968737 is at
	 * position 2 here and position 5 there.
	 */
	public static final int[] ATTRS_e2 = {
			16843015,
			2130968727,
			2130968737,
			2130968738
	};

	/**
	 * Has 124 entries: 27 lower-band values at positions 0 to 26 and upper-band values from 27 on.
	 * ATTRS_i2 differs from it by a few inserted and dropped values, so shared values drift apart:
	 * 16843551 is at position 13 here but at 15 in ATTRS_i2, where 16843189 and 16843190 come in
	 * after 16843072.
	 */
	public static final int[] ATTRS_f2 = {
			16842948,
			16842960,
			16842972,
			16842996,
			16842997,
			16842999,
			16843000,
			16843001,
			16843002,
			16843039,
			16843040,
			16843071,
			16843072,
			16843551,
			16843552,
			16843553,
			16843554,
			16843555,
			16843556,
			16843557,
			16843558,
			16843559,
			16843560,
			16843701,
			16843702,
			16843770,
			16843840,
			2130968633,
			2130968636,
			2130968684,
			2130968685,
			2130968686,
			2130968766,
			2130968917,
			2130968918,
			2130969007,
			2130969121,
			2130969122,
			2130969123,
			2130969124,
			2130969125,
			2130969126,
			2130969127,
			2130969128,
			2130969129,
			2130969130,
			2130969131,
			2130969132,
			2130969133,
			2130969135,
			2130969136,
			2130969137,
			2130969138,
			2130969139,
			2130969172,
			2130969285,
			2130969286,
			2130969287,
			2130969288,
			2130969289,
			2130969290,
			2130969291,
			2130969292,
			2130969293,
			2130969294,
			2130969295,
			2130969296,
			2130969297,
			2130969298,
			2130969299,
			2130969300,
			2130969301,
			2130969302,
			2130969303,
			2130969304,
			2130969305,
			2130969306,
			2130969307,
			2130969308,
			2130969309,
			2130969310,
			2130969311,
			2130969312,
			2130969313,
			2130969314,
			2130969315,
			2130969316,
			2130969317,
			2130969318,
			2130969319,
			2130969320,
			2130969321,
			2130969322,
			2130969323,
			2130969324,
			2130969325,
			2130969326,
			2130969327,
			2130969328,
			2130969329,
			2130969330,
			2130969332,
			2130969333,
			2130969334,
			2130969335,
			2130969336,
			2130969337,
			2130969338,
			2130969339,
			2130969340,
			2130969343,
			2130969348,
			2130969498,
			2130969499,
			2130969559,
			2130969567,
			2130969573,
			2130969597,
			2130969598,
			2130969599,
			2130969921,
			2130969923,
			2130969925,
			2130969954
	};

	/**
	 * Has 115 entries. Lower-band values fill positions 0 to 24, and 2130968684 starts the upper
	 * band at 25. Its run from 2130969285 to 2130969330 is unbroken, 46 values at consecutive
	 * positions.
	 */
	public static final int[] ATTRS_g2 = {
			16842948,
			16842965,
			16842966,
			16842967,
			16842968,
			16842969,
			16842972,
			16842996,
			16842997,
			16842998,
			16842999,
			16843000,
			16843001,
			16843002,
			16843039,
			16843040,
			16843071,
			16843072,
			16843699,
			16843700,
			16843701,
			16843702,
			16843840,
			16844091,
			16844092,
			2130968684,
			2130968685,
			2130968686,
			2130968766,
			2130968806,
			2130968807,
			2130968808,
			2130968809,
			2130968810,
			2130968914,
			2130968917,
			2130968918,
			2130969121,
			2130969122,
			2130969123,
			2130969124,
			2130969125,
			2130969126,
			2130969127,
			2130969128,
			2130969129,
			2130969130,
			2130969131,
			2130969132,
			2130969133,
			2130969135,
			2130969136,
			2130969137,
			2130969138,
			2130969139,
			2130969172,
			2130969277,
			2130969285,
			2130969286,
			2130969287,
			2130969288,
			2130969289,
			2130969290,
			2130969291,
			2130969292,
			2130969293,
			2130969294,
			2130969295,
			2130969296,
			2130969297,
			2130969298,
			2130969299,
			2130969300,
			2130969301,
			2130969302,
			2130969303,
			2130969304,
			2130969305,
			2130969306,
			2130969307,
			2130969308,
			2130969309,
			2130969310,
			2130969311,
			2130969312,
			2130969313,
			2130969314,
			2130969315,
			2130969316,
			2130969317,
			2130969318,
			2130969319,
			2130969320,
			2130969321,
			2130969322,
			2130969323,
			2130969324,
			2130969325,
			2130969326,
			2130969327,
			2130969328,
			2130969329,
			2130969330,
			2130969332,
			2130969333,
			2130969334,
			2130969335,
			2130969336,
			2130969337,
			2130969338,
			2130969339,
			2130969340,
			2130969343,
			2130969344,
			2130969348
	};

	public static final int[] ATTRS_h2 = {
			2130968920,
			2130969572
	};

	/**
	 * Has 123 entries: the lower band fills positions 0 to 28 and the upper band starts at 29.
	 * Compared with ATTRS_f2's unbroken run from 2130969285 to 2130969330, it leaves out
	 * 2130969303 and 2130969326, so each value after a gap sits one place earlier than plain
	 * counting would put it.
	 */
	public static final int[] ATTRS_i2 = {
			16842948,
			16842960,
			16842972,
			16842996,
			16842997,
			16842999,
			16843000,
			16843001,
			16843002,
			16843039,
			16843040,
			16843071,
			16843072,
			16843189,
			16843190,
			16843551,
			16843552,
			16843553,
			16843554,
			16843555,
			16843556,
			16843557,
			16843558,
			16843559,
			16843560,
			16843701,
			16843702,
			16843770,
			16843840,
			2130968633,
			2130968636,
			2130968684,
			2130968685,
			2130968686,
			2130968766,
			2130968913,
			2130968917,
			2130968918,
			2130968985,
			2130969007,
			2130969121,
			2130969122,
			2130969123,
			2130969124,
			2130969125,
			2130969126,
			2130969127,
			2130969128,
			2130969129,
			2130969130,
			2130969131,
			2130969132,
			2130969133,
			2130969135,
			2130969136,
			2130969137,
			2130969138,
			2130969139,
			2130969172,
			2130969285,
			2130969286,
			2130969287,
			2130969288,
			2130969289,
			2130969290,
			2130969291,
			2130969292,
			2130969293,
			2130969294,
			2130969295,
			2130969296,
			2130969297,
			2130969298,
			2130969299,
			2130969300,
			2130969301,
			2130969302,
			2130969304,
			2130969305,
			2130969306,
			2130969307,
			2130969308,
			2130969309,
			2130969310,
			2130969311,
			2130969312,
			2130969313,
			2130969314,
			2130969315,
			2130969316,
			2130969317,
			2130969318,
			2130969319,
			2130969320,
			2130969321,
			2130969322,
			2130969323,
			2130969324,
			2130969325,
			2130969327,
			2130969328,
			2130969329,
			2130969330,
			2130969332,
			2130969333,
			2130969334,
			2130969335,
			2130969336,
			2130969337,
			2130969338,
			2130969339,
			2130969340,
			2130969343,
			2130969348,
			2130969498,
			2130969499,
			2130969559,
			2130969567,
			2130969573,
			2130969599,
			2130969711,
			2130969923,
			2130969925
	};

	public static final int[] ATTRS_j2 = {
			2130969264,
			2130969721
	};

	public static final int[] ATTRS_k2 = {
			16842931,
			2130969280,
			2130969281,
			2130969282,
			2130969331,
			2130969341,
			2130969342
	};

	/**
	 * 2130968962 to 2130968967 fill positions 1 to 6, and 2130968969 follows at position 7, one
	 * short of plain counting, because 2130968968 is absent here although ATTRS_a has it.
	 */
	public static final int[] ATTRS_l2 = {
			2130968643,
			2130968962,
			2130968963,
			2130968964,
			2130968965,
			2130968966,
			2130968967,
			2130968969,
			2130968970,
			2130968971,
			2130969445
	};

	public static final int[] ATTRS_m2 = {
			2130968641,
			2130968642,
			2130968683,
			2130968837,
			2130969017,
			2130969158,
			2130969688,
			2130969851
	};

	/**
	 * Has one entry. The same value, 2130969039, appears in ten other arrays as well, each time at
	 * a different position.
	 */
	public static final int[] ATTRS_n2 = {
			2130969039
	};

	public static final int[] ATTRS_o2 = {
			2130968828,
			2130969039,
			2130969081,
			2130969082,
			2130969182,
			2130969665,
			2130969670
	};

	/**
	 * ATTRS_t2 holds just this array's first entry, 2130968687, at the same position 0.
	 */
	public static final int[] ATTRS_p2 = {
			2130968687,
			2130968688
	};

	/**
	 * Has 17 entries. 16842766 at position 0 is also the first entry of ATTRS_C3, ATTRS_M4,
	 * ATTRS_c6 and ATTRS_p7.
	 */
	public static final int[] ATTRS_s2 = {
			16842766,
			2130968664,
			2130968665,
			2130968702,
			2130969039,
			2130969057,
			2130969096,
			2130969097,
			2130969182,
			2130969194,
			2130969435,
			2130969593,
			2130969620,
			2130969646,
			2130969654,
			2130969665,
			2130969941
	};

	public static final int[] ATTRS_t2 = {
			2130968687
	};

	public static final int[] ATTRS_v2 = {
			2130969252,
			2130969354
	};

	/**
	 * Holds eight consecutive values from 2130969142 to 2130969149, so the position equals the
	 * value minus 2130969142 and 2130969149 is at position 7.
	 */
	public static final int[] ATTRS_w2 = {
			2130969142,
			2130969143,
			2130969144,
			2130969145,
			2130969146,
			2130969147,
			2130969148,
			2130969149
	};

	public static final int[] ATTRS_x2 = {
			16844082,
			16844083,
			16844095,
			16844143,
			16844144,
			2130969140,
			2130969150,
			2130969151,
			2130969152,
			2130969930
	};

	public static final int[] ATTRS_y2 = {
			16843017,
			16843264,
			2130969155
	};

	/**
	 * ATTRS_D2 is this array without 16842960, so 16842961 is at position 2 here and at position 1
	 * there.
	 */
	public static final int[] ATTRS_C2 = {
			16842755,
			16842960,
			16842961
	};

	public static final int[] ATTRS_D2 = {
			16842755,
			16842961
	};

	/**
	 * All twelve entries are lower-band values. 16844048 to 16844051 end the array at positions 8
	 * to 11.
	 */
	public static final int[] ATTRS_E2 = {
			16843165,
			16843166,
			16843169,
			16843170,
			16843171,
			16843172,
			16843265,
			16843275,
			16844048,
			16844049,
			16844050,
			16844051
	};

	public static final int[] ATTRS_F2 = {
			16843173,
			16844052
	};

	/**
	 * Has 14 entries, all from the upper band. 2130969210 to 2130969213 fill positions 5 to 8.
	 */
	public static final int[] ATTRS_G2 = {
			2130968630,
			2130968699,
			2130968721,
			2130968936,
			2130968957,
			2130969210,
			2130969211,
			2130969212,
			2130969213,
			2130969541,
			2130969622,
			2130969623,
			2130969624,
			2130969956
	};

	/**
	 * Shares 2130969380 to 2130969382 and 2130969543, 2130969545 and 2130969546 with ATTRS_w0,
	 * then adds 2130969548 before 2130969550.
	 */
	public static final int[] ATTRS_H2 = {
			2130969380,
			2130969381,
			2130969382,
			2130969543,
			2130969545,
			2130969546,
			2130969548,
			2130969550
	};

	/**
	 * Has 19 entries: 16843551 to 16843560 fill positions 0 to 9 without a gap, 16843770 and
	 * 16843840 follow at 10 and 11, and seven upper-band values take positions 12 to 18.
	 */
	public static final int[] ATTRS_I2 = {
			16843551,
			16843552,
			16843553,
			16843554,
			16843555,
			16843556,
			16843557,
			16843558,
			16843559,
			16843560,
			16843770,
			16843840,
			2130968961,
			2130969157,
			2130969498,
			2130969500,
			2130969921,
			2130969923,
			2130969925
	};

	/**
	 * ATTRS_L2 matches this array at positions 0 to 15. After that, this array holds 2130969958 to
	 * 2130969962 while ATTRS_L2 holds 2130969957 to 2130969961, so the shared values 2130969958 to
	 * 2130969961 sit at positions 16 to 19 here and 17 to 20 there.
	 */
	public static final int[] ATTRS_J2 = {
			16843551,
			16843554,
			16843555,
			16843556,
			16843557,
			16843558,
			16843559,
			16843560,
			16843770,
			16843840,
			2130968961,
			2130969157,
			2130969498,
			2130969500,
			2130969923,
			2130969925,
			2130969958,
			2130969959,
			2130969960,
			2130969961,
			2130969962
	};

	public static final int[] ATTRS_K2 = {
			2130968961,
			2130969007,
			2130969157,
			2130969262,
			2130969500,
			2130969559,
			2130969561,
			2130969562,
			2130969563,
			2130969564,
			2130969681,
			2130969923
	};

	public static final int[] ATTRS_L2 = {
			16843551,
			16843554,
			16843555,
			16843556,
			16843557,
			16843558,
			16843559,
			16843560,
			16843770,
			16843840,
			2130968961,
			2130969157,
			2130969498,
			2130969500,
			2130969923,
			2130969925,
			2130969957,
			2130969958,
			2130969959,
			2130969960,
			2130969961
	};

	public static final int[] ATTRS_M2 = {
			2130969157,
			2130969500,
			2130969501,
			2130969502,
			2130969531,
			2130969533,
			2130969534,
			2130969927,
			2130969928,
			2130969929,
			2130969951,
			2130969952,
			2130969953
	};

	/**
	 * Has 76 entries at positions 0 to 75, with nine lower-band values at 0 to 8. The run from
	 * 2130969285 to 2130969330 is broken only at 2130969319, so 2130969318 is at position 49 and
	 * 2130969320 at 50.
	 */
	public static final int[] ATTRS_N2 = {
			16842948,
			16842996,
			16842997,
			16842999,
			16843000,
			16843001,
			16843002,
			16843701,
			16843702,
			2130968684,
			2130968685,
			2130968686,
			2130968766,
			2130968917,
			2130968918,
			2130969172,
			2130969285,
			2130969286,
			2130969287,
			2130969288,
			2130969289,
			2130969290,
			2130969291,
			2130969292,
			2130969293,
			2130969294,
			2130969295,
			2130969296,
			2130969297,
			2130969298,
			2130969299,
			2130969300,
			2130969301,
			2130969302,
			2130969303,
			2130969304,
			2130969305,
			2130969306,
			2130969307,
			2130969308,
			2130969309,
			2130969310,
			2130969311,
			2130969312,
			2130969313,
			2130969314,
			2130969315,
			2130969316,
			2130969317,
			2130969318,
			2130969320,
			2130969321,
			2130969322,
			2130969323,
			2130969324,
			2130969325,
			2130969326,
			2130969327,
			2130969328,
			2130969329,
			2130969330,
			2130969332,
			2130969333,
			2130969334,
			2130969335,
			2130969336,
			2130969337,
			2130969338,
			2130969339,
			2130969340,
			2130969343,
			2130969348,
			2130969434,
			2130969439,
			2130969447,
			2130969451
	};

	public static final int[] ATTRS_O2 = {
			16842927,
			16842948,
			16843046,
			16843047,
			16843048,
			2130968996,
			2130969001,
			2130969441,
			2130969663
	};

	public static final int[] ATTRS_P2 = {
			16842931,
			16842996,
			16842997,
			16843137
	};

	public static final int[] ATTRS_Q2 = {
			2130969215,
			2130969219,
			2130969917
	};

	public static final int[] ATTRS_R2 = {
			16843436,
			16843437
	};

	public static final int[] ATTRS_S2 = {
			2130968657,
			2130968658,
			2130968659,
			2130968660,
			2130968664
	};

	public static final int[] ATTRS_Y2 = {
			2130969383,
			2130969384,
			2130969385,
			2130969386,
			2130969387,
			2130969388
	};

	public static final int[] ATTRS_Z2 = {
			16843296,
			16843916,
			2130969029,
			2130969673,
			2130969674,
			2130969675,
			2130969676
	};

	/**
	 * Has 22 entries. 16843191 to 16843194 at positions 1 to 4 are the same values that fill
	 * positions 0 to 3 of ATTRS_R3.
	 */
	public static final int[] ATTRS_h3 = {
			16842964,
			16843191,
			16843192,
			16843193,
			16843194,
			16843237,
			2130968664,
			2130968665,
			2130968945,
			2130969039,
			2130969195,
			2130969197,
			2130969198,
			2130969199,
			2130969202,
			2130969203,
			2130969620,
			2130969646,
			2130969654,
			2130969724,
			2130969725,
			2130969894
	};

	public static final int[] ATTRS_C3 = {
			16842766,
			2130968772,
			2130969643,
			2130969680
	};

	/**
	 * Ends with 2130969976, the largest value held by any array in the class.
	 */
	public static final int[] ATTRS_H3 = {
			16843277,
			2130968664,
			2130968972,
			2130968973,
			2130968974,
			2130968975,
			2130969527,
			2130969605,
			2130969974,
			2130969975,
			2130969976
	};

	public static final int[] ATTRS_R3 = {
			16843191,
			16843192,
			16843193,
			16843194,
			2130969233,
			2130969245,
			2130969246,
			2130969253,
			2130969254,
			2130969259
	};

	public static final int[] ATTRS_c4 = {
			16843237,
			2130968749,
			2130968774,
			2130968776,
			2130968777,
			2130968778,
			2130968779,
			2130969620,
			2130969646,
			2130969654,
			2130969715,
			2130969724,
			2130969725
	};

	public static final int[] ATTRS_d4 = {
			16843015,
			2130968727,
			2130968729,
			2130968731,
			2130968732,
			2130968737,
			2130968765,
			2130968781,
			2130969060,
			2130969067,
			2130969943
	};

	public static final int[] ATTRS_o4 = {
			2130969716,
			2130969717
	};

	public static final int[] ATTRS_p4 = {
			2130968997,
			2130968999,
			2130969000,
			2130969002,
			2130969271
	};

	/**
	 * Its two entries are the values at positions 5 and 10 of ATTRS_d4, and its second entry is
	 * the only entry of ATTRS_v6.
	 */
	public static final int[] ATTRS_q4 = {
			2130968737,
			2130969943
	};

	public static final int[] ATTRS_t4 = {
			2130969646,
			2130969654
	};

	public static final int[] ATTRS_w4 = {
			2130969855,
			2130969856,
			2130969857,
			2130969858,
			2130969912,
			2130969913,
			2130969914
	};

	/**
	 * Differs from ATTRS_B4 only at position 0, which holds 16843958 here and 16842804 there.
	 * Positions 1 and 2 hold the same values in both.
	 */
	public static final int[] ATTRS_x4 = {
			16843958,
			16844159,
			2130969353
	};

	public static final int[] ATTRS_B4 = {
			16842804,
			16844159,
			2130969353
	};

	public static final int[] ATTRS_F4 = {
			2130968664,
			2130968816,
			2130969263
	};

	public static final int[] ATTRS_G4 = {
			2130969373,
			2130969375,
			2130969520,
			2130969733,
			2130969880
	};

	/**
	 * All six entries are lower-band values. Five of them also appear in the 23-entry ATTRS_N4,
	 * but at positions 1, 2, 4, 5 and 6 rather than 0 to 4, and 16843232 does not appear there.
	 */
	public static final int[] ATTRS_M4 = {
			16842766,
			16842960,
			16843156,
			16843230,
			16843231,
			16843232
	};

	/**
	 * Thirteen lower-band values fill positions 0 to 12, and ten upper-band values fill 13 to 22.
	 */
	public static final int[] ATTRS_N4 = {
			16842754,
			16842766,
			16842960,
			16843014,
			16843156,
			16843230,
			16843231,
			16843233,
			16843234,
			16843235,
			16843236,
			16843237,
			16843375,
			2130968591,
			2130968611,
			2130968613,
			2130968629,
			2130968921,
			2130969202,
			2130969203,
			2130969529,
			2130969661,
			2130969902
	};

	/**
	 * 16843052 to 16843057 fill positions 1 to 6 without a gap, between one smaller lower-band
	 * value and two upper-band values.
	 */
	public static final int[] ATTRS_O4 = {
			16842926,
			16843052,
			16843053,
			16843054,
			16843055,
			16843056,
			16843057,
			2130969592,
			2130969726
	};

	public static final int[] ATTRS_P4 = {
			2130969452,
			2130969453,
			2130969454,
			2130969455,
			2130969456,
			2130969457
	};

	public static final int[] ATTRS_Q4 = {
			2130968633,
			2130968636,
			2130969007,
			2130969497,
			2130969499,
			2130969559,
			2130969597,
			2130969598,
			2130969599,
			2130969923
	};

	public static final int[] ATTRS_R4 = {
			2130969532,
			2130969535
	};

	public static final int[] ATTRS_S4 = {
			2130968639,
			2130968958,
			2130969277,
			2130969458,
			2130969498,
			2130969666
	};

	public static final int[] ATTRS_T4 = {
			2130968976,
			2130969278
	};

	public static final int[] ATTRS_U4 = {
			2130969782,
			2130969783,
			2130969784
	};

	public static final int[] ATTRS_V4 = {
			16843093,
			16843097,
			16843173,
			2130969379,
			2130969646
	};

	/**
	 * Has 16 entries. 2130969256 to 2130969259 sit at positions 10 to 13.
	 */
	public static final int[] ATTRS_b5 = {
			2130968614,
			2130968664,
			2130969039,
			2130969231,
			2130969232,
			2130969237,
			2130969238,
			2130969242,
			2130969243,
			2130969244,
			2130969256,
			2130969257,
			2130969258,
			2130969259,
			2130969268,
			2130969442
	};

	public static final int[] ATTRS_s5 = {
			2130969175,
			2130969240,
			2130969444,
			2130969543,
			2130969548,
			2130969550,
			2130969646,
			2130969654
	};

	/**
	 * Has 36 entries: four lower-band values at positions 0 to 3 and 32 upper-band values at 4 to
	 * 35. 2130969244 to 2130969251 form an unbroken run at positions 16 to 23.
	 */
	public static final int[] ATTRS_t5 = {
			16842931,
			16842964,
			16842973,
			16843039,
			2130968705,
			2130968999,
			2130969000,
			2130969027,
			2130969039,
			2130969175,
			2130969232,
			2130969234,
			2130969236,
			2130969237,
			2130969238,
			2130969239,
			2130969244,
			2130969245,
			2130969246,
			2130969247,
			2130969248,
			2130969249,
			2130969250,
			2130969251,
			2130969255,
			2130969257,
			2130969259,
			2130969260,
			2130969442,
			2130969646,
			2130969654,
			2130969727,
			2130969728,
			2130969729,
			2130969730,
			2130969903
	};

	public static final int[] ATTRS_u5 = {
			2130968813,
			2130969781
	};

	/**
	 * Has 19 entries. 2130969696 to 2130969700 sit at positions 11 to 15.
	 */
	public static final int[] ATTRS_v5 = {
			2130968645,
			2130969004,
			2130969005,
			2130969006,
			2130969352,
			2130969430,
			2130969438,
			2130969503,
			2130969525,
			2130969537,
			2130969621,
			2130969696,
			2130969697,
			2130969698,
			2130969699,
			2130969700,
			2130969904,
			2130969905,
			2130969906
	};

	public static final int[] ATTRS_w5 = {
			16843126,
			16843465,
			2130969540
	};

	public static final int[] ATTRS_x5 = {
			2130969712
	};

	public static final int[] ATTRS_y5 = {
			16842972,
			16843551,
			2130969319,
			2130969498,
			2130969954
	};

	public static final int[] ATTRS_z5 = {
			2130969411
	};

	public static final int[] ATTRS_B5 = {
			2130969449,
			2130969946
	};

	public static final int[] ATTRS_C5 = {
			2130969542,
			2130969549
	};

	public static final int[] ATTRS_D5 = {
			16842948,
			16842987,
			16842993,
			2130969098,
			2130969099,
			2130969100,
			2130969101,
			2130969102,
			2130969279,
			2130969619,
			2130969687,
			2130969702
	};

	public static final int[] ATTRS_F5 = {
			2130969225
	};

	public static final int[] ATTRS_G5 = {
			2130968694
	};

	public static final int[] ATTRS_I5 = {
			16842804,
			16843087,
			16843088,
			2130968664,
			2130968977,
			2130968979,
			2130969039,
			2130969154,
			2130969183,
			2130969520,
			2130969724,
			2130969725,
			2130969878
	};

	/**
	 * Has 29 entries, with seven lower-band values at positions 0 to 6.
	 */
	public static final int[] ATTRS_J5 = {
			16842804,
			16842970,
			16843039,
			16843087,
			16843088,
			16843296,
			16843364,
			2130968634,
			2130968635,
			2130968647,
			2130968654,
			2130968664,
			2130968818,
			2130968911,
			2130968978,
			2130969160,
			2130969175,
			2130969183,
			2130969204,
			2130969276,
			2130969600,
			2130969601,
			2130969631,
			2130969632,
			2130969633,
			2130969731,
			2130969740,
			2130969942,
			2130969955
	};

	/**
	 * Holds values from 2130968940 to 2130968950 with 2130968945 absent, so from 2130968946 on the
	 * position equals the value minus 2130968941, and 2130968950 is at position 9.
	 */
	public static final int[] ATTRS_K5 = {
			2130968940,
			2130968941,
			2130968942,
			2130968943,
			2130968944,
			2130968946,
			2130968947,
			2130968948,
			2130968949,
			2130968950
	};

	public static final int[] ATTRS_V5 = {
			2130968928,
			2130968929,
			2130968930,
			2130968931,
			2130968932,
			2130968933,
			2130968934,
			2130969646,
			2130969654,
			2130969724,
			2130969725
	};

	public static final int[] ATTRS_W5 = {
			16843039,
			16843040,
			16843840,
			2130968664,
			2130968689,
			2130968939,
			2130969646,
			2130969654
	};

	/**
	 * Has 30 entries. Its last entry, 2130969917, is also the last entry of ATTRS_Q2.
	 */
	public static final int[] ATTRS_c6 = {
			16842766,
			16842788,
			16843078,
			16843486,
			16843487,
			2130969173,
			2130969174,
			2130969266,
			2130969267,
			2130969450,
			2130969852,
			2130969853,
			2130969854,
			2130969859,
			2130969860,
			2130969861,
			2130969865,
			2130969866,
			2130969867,
			2130969868,
			2130969869,
			2130969873,
			2130969874,
			2130969875,
			2130969908,
			2130969909,
			2130969910,
			2130969915,
			2130969916,
			2130969917
	};

	public static final int[] ATTRS_d6 = {
			2130969683,
			2130969684,
			2130969685
	};

	public static final int[] ATTRS_e6 = {
			16843039,
			2130968612,
			2130968637,
			2130968661,
			2130968664,
			2130968665,
			2130969039,
			2130969431,
			2130969646,
			2130969654
	};

	public static final int[] ATTRS_p6 = {
			16842930,
			16843126,
			16843131,
			16843362,
			2130969576
	};

	/**
	 * 2130968919 at position 1 is also the first entry of ATTRS_S8.
	 */
	public static final int[] ATTRS_q6 = {
			16842960,
			2130968919
	};

	public static final int[] ATTRS_r6 = {
			16843036,
			16843156,
			16843157,
			16843158,
			16843532,
			16843533
	};

	public static final int[] ATTRS_s6 = {
			16843161
	};

	public static final int[] ATTRS_t6 = {
			2130968980
	};

	public static final int[] ATTRS_u6 = {
			16843044,
			16843045,
			16843074,
			2130969668,
			2130969695,
			2130969744,
			2130969745,
			2130969749,
			2130969862,
			2130969863,
			2130969864,
			2130969907,
			2130969919,
			2130969920
	};

	public static final int[] ATTRS_v6 = {
			2130969943
	};

	public static final int[] ATTRS_w6 = {
			16842754,
			16842994,
			16843087
	};

	/**
	 * Holds 27 values from 2130969752 to 2130969780, without 2130969774 and 2130969777. Up to
	 * 2130969773 at position 21, the position equals the value minus 2130969752; after that,
	 * 2130969775 is at position 22 and 2130969778 at 24.
	 */
	public static final int[] ATTRS_x6 = {
			2130969752,
			2130969753,
			2130969754,
			2130969755,
			2130969756,
			2130969757,
			2130969758,
			2130969759,
			2130969760,
			2130969761,
			2130969762,
			2130969763,
			2130969764,
			2130969765,
			2130969766,
			2130969767,
			2130969768,
			2130969769,
			2130969770,
			2130969771,
			2130969772,
			2130969773,
			2130969775,
			2130969776,
			2130969778,
			2130969779,
			2130969780
	};

	/**
	 * Twelve lower-band values fill positions 0 to 11, followed by the four upper-band values that
	 * ATTRS_D also holds.
	 */
	public static final int[] ATTRS_Z6 = {
			16842901,
			16842902,
			16842903,
			16842904,
			16842906,
			16842907,
			16843105,
			16843106,
			16843107,
			16843108,
			16843692,
			16844165,
			2130969141,
			2130969151,
			2130969785,
			2130969840
	};

	public static final int[] ATTRS_n7 = {
			2130969835
	};

	/**
	 * Has 74 entries at positions 0 to 73, with seven lower-band values at 0 to 6. 2130968710 to
	 * 2130968720 fill positions 7 to 17 without a gap.
	 */
	public static final int[] ATTRS_p7 = {
			16842766,
			16842906,
			16843039,
			16843071,
			16843088,
			16843095,
			16843098,
			2130968710,
			2130968711,
			2130968712,
			2130968713,
			2130968714,
			2130968715,
			2130968716,
			2130968717,
			2130968718,
			2130968719,
			2130968720,
			2130968951,
			2130968952,
			2130968953,
			2130968954,
			2130968955,
			2130968956,
			2130968959,
			2130968960,
			2130969047,
			2130969048,
			2130969049,
			2130969050,
			2130969051,
			2130969052,
			2130969053,
			2130969054,
			2130969061,
			2130969062,
			2130969063,
			2130969064,
			2130969065,
			2130969066,
			2130969068,
			2130969069,
			2130969072,
			2130969177,
			2130969178,
			2130969179,
			2130969180,
			2130969186,
			2130969187,
			2130969188,
			2130969189,
			2130969554,
			2130969555,
			2130969556,
			2130969557,
			2130969558,
			2130969569,
			2130969570,
			2130969571,
			2130969589,
			2130969590,
			2130969591,
			2130969646,
			2130969654,
			2130969704,
			2130969705,
			2130969706,
			2130969707,
			2130969708,
			2130969709,
			2130969710,
			2130969737,
			2130969738,
			2130969739
	};

	public static final int[] ATTRS_K8 = {
			16842804,
			2130969055,
			2130969056
	};

	/**
	 * Has 30 entries. 2130969883 to 2130969888 fill positions 22 to 27.
	 */
	public static final int[] ATTRS_O8 = {
			16842927,
			16843072,
			2130968728,
			2130968826,
			2130968827,
			2130968922,
			2130968923,
			2130968924,
			2130968925,
			2130968926,
			2130968927,
			2130969372,
			2130969374,
			2130969432,
			2130969442,
			2130969518,
			2130969519,
			2130969576,
			2130969732,
			2130969734,
			2130969735,
			2130969879,
			2130969883,
			2130969884,
			2130969885,
			2130969886,
			2130969887,
			2130969888,
			2130969890,
			2130969891
	};

	public static final int[] ATTRS_P8 = {
			16842804,
			16842904,
			16842965,
			16842998,
			16843071,
			16843072,
			16843087,
			2130968664,
			2130969664
	};

	/**
	 * Holds ATTRS_I2's run from 16843552 to 16843560 plus 16843770 and 16843840, but not 16843551,
	 * so each of those values sits one position earlier here: 16843552 is at 0 here and at 1 in
	 * ATTRS_I2.
	 */
	public static final int[] ATTRS_Q8 = {
			16843552,
			16843553,
			16843554,
			16843555,
			16843556,
			16843557,
			16843558,
			16843559,
			16843560,
			16843770,
			16843840,
			2130969921
	};

	public static final int[] ATTRS_R8 = {
			16842960,
			2130968653,
			2130968915,
			2130968916,
			2130969033,
			2130969278,
			2130969495,
			2130969559,
			2130969703,
			2130969922,
			2130969924
	};

	public static final int[] ATTRS_S8 = {
			2130968919,
			2130969614,
			2130969615,
			2130969616,
			2130969617
	};

	/**
	 * Opens with 16842752, the smallest value in any array in the class.
	 */
	public static final int[] ATTRS_T8 = {
			16842752,
			16842970,
			2130969544,
			2130969547,
			2130969850
	};

	public static final int[] ATTRS_U8 = {
			16842964,
			2130968664,
			2130968665
	};

	/**
	 * Has one entry. 16842948 also opens ATTRS_f2, ATTRS_g2, ATTRS_i2, ATTRS_N2 and ATTRS_D5, and
	 * it is the second entry of ATTRS_O2.
	 */
	public static final int[] ATTRS_V8 = {
			16842948
	};

	/**
	 * Holds three lower-band values. It is the last field in the class, and the class has no
	 * methods, so any lookup over these arrays is done by the code that reads them.
	 */
	public static final int[] ATTRS_W8 = {
			16842960,
			16842994,
			16842995
	};
}
