/*
 * Holds fixed integer data as static final fields: five hundred scalar constants, ATTR_1 to
 * ATTR_500, whose values all lie between 0x000 and 0x07b, and twenty-four int arrays of
 * eight-digit hex values. No methods are declared, so nothing here computes or checks anything,
 * and callers read the fields directly. Scalar values repeat freely, so several names can hold the
 * same number and a value alone does not tell which name produced it. Every array lists its
 * entries in strictly ascending order, and each entry's upper half is either 0x0101 or 0x7f04,
 * with the 0x0101 entries first. The scalars are compile-time constants, so the compiler copies
 * their values into the code that uses them, while the arrays are read at run time.
 */
package com.ff.ads;

/**
 * Declared final with only static fields, so it cannot be subclassed and every use goes through
 * the class name. No constructor is declared, so Java supplies a public no-argument one, but an
 * instance carries no state of its own.
 */
final public class AttributeIds {
	/**
	 * 0x040 is 64. ATTR_73, ATTR_350 and ATTR_413 hold the same value, so a comparison against
	 * ATTR_1 also matches those three names. Because the value is inlined into compiled callers,
	 * changing it here only reaches code that is recompiled.
	 */
	public static final int ATTR_1 = 0x040;
	/**
	 * ATTR_1 through ATTR_61 hold 61 distinct values spread over 0x038 (56) to 0x078 (120). In
	 * that span only 0x067, 0x068, 0x06e and 0x073 are not used by this block. The suffix does not
	 * follow the value: ATTR_1 is 0x040 while ATTR_2 drops to 0x038.
	 */
	public static final int ATTR_2 = 0x038;
	public static final int ATTR_3 = 0x039;
	public static final int ATTR_4 = 0x03a;
	public static final int ATTR_5 = 0x03b;
	/**
	 * Suffix and value run in opposite directions here: ATTR_6 is 0x03d (61) and ATTR_7 is 0x03c
	 * (60). Swapped neighbours recur through the block, for example ATTR_13 at 0x045 next to
	 * ATTR_14 at 0x044, so code that assumes ATTR_n+1 equals ATTR_n plus one gets wrong results.
	 */
	public static final int ATTR_6 = 0x03d;
	public static final int ATTR_7 = 0x03c;
	public static final int ATTR_8 = 0x03e;
	public static final int ATTR_9 = 0x03f;
	public static final int ATTR_10 = 0x041;
	public static final int ATTR_11 = 0x042;
	public static final int ATTR_12 = 0x043;
	public static final int ATTR_13 = 0x045;
	public static final int ATTR_14 = 0x044;
	public static final int ATTR_15 = 0x046;
	public static final int ATTR_16 = 0x047;
	public static final int ATTR_17 = 0x049;
	public static final int ATTR_18 = 0x048;
	public static final int ATTR_19 = 0x04a;
	public static final int ATTR_20 = 0x04f;
	public static final int ATTR_21 = 0x04c;
	public static final int ATTR_22 = 0x04b;
	public static final int ATTR_23 = 0x04d;
	public static final int ATTR_24 = 0x04e;
	public static final int ATTR_25 = 0x051;
	public static final int ATTR_26 = 0x050;
	public static final int ATTR_27 = 0x052;
	public static final int ATTR_28 = 0x054;
	public static final int ATTR_29 = 0x053;
	public static final int ATTR_30 = 0x055;
	public static final int ATTR_31 = 0x056;
	/**
	 * ATTR_32 jumps to 0x061 (97) between ATTR_31 at 0x056 (86) and ATTR_33 at 0x05a (90). The
	 * value just below it, 0x060, belongs to ATTR_42.
	 */
	public static final int ATTR_32 = 0x061;
	public static final int ATTR_33 = 0x05a;
	public static final int ATTR_34 = 0x057;
	public static final int ATTR_35 = 0x058;
	public static final int ATTR_36 = 0x059;
	public static final int ATTR_37 = 0x05b;
	public static final int ATTR_38 = 0x05c;
	public static final int ATTR_39 = 0x05e;
	public static final int ATTR_40 = 0x05d;
	public static final int ATTR_41 = 0x05f;
	public static final int ATTR_42 = 0x060;
	public static final int ATTR_43 = 0x065;
	public static final int ATTR_44 = 0x063;
	public static final int ATTR_45 = 0x062;
	public static final int ATTR_46 = 0x064;
	public static final int ATTR_47 = 0x066;
	public static final int ATTR_48 = 0x069;
	public static final int ATTR_49 = 0x06a;
	public static final int ATTR_50 = 0x06b;
	public static final int ATTR_51 = 0x06c;
	public static final int ATTR_52 = 0x06d;
	public static final int ATTR_53 = 0x06f;
	public static final int ATTR_54 = 0x070;
	public static final int ATTR_55 = 0x071;
	public static final int ATTR_56 = 0x072;
	public static final int ATTR_57 = 0x074;
	public static final int ATTR_58 = 0x076;
	public static final int ATTR_59 = 0x075;
	public static final int ATTR_60 = 0x077;
	public static final int ATTR_61 = 0x078;
	/**
	 * ATTR_62 at 0x033 (51) lies below the first block's range and opens a second run. From
	 * ATTR_63 through ATTR_118 every value falls between 0x038 and 0x072. Many of them repeat a
	 * value already held by ATTR_1 to ATTR_61, while 0x067, 0x068 and 0x06e first appear here.
	 */
	public static final int ATTR_62 = 0x033;
	/**
	 * ATTR_63 and ATTR_69 both hold 0x03b (59), the value of ATTR_5, so three names share it.
	 * Because these are constant expressions, using two of them as case labels in one switch is a
	 * compile-time error for duplicate labels.
	 */
	public static final int ATTR_63 = 0x03b;
	public static final int ATTR_64 = 0x05d;
	public static final int ATTR_65 = 0x045;
	public static final int ATTR_66 = 0x03c;
	public static final int ATTR_67 = 0x039;
	public static final int ATTR_68 = 0x03a;
	public static final int ATTR_69 = 0x03b;
	public static final int ATTR_70 = 0x03e;
	public static final int ATTR_71 = 0x03d;
	public static final int ATTR_72 = 0x03f;
	public static final int ATTR_73 = 0x040;
	public static final int ATTR_74 = 0x041;
	public static final int ATTR_75 = 0x043;
	public static final int ATTR_76 = 0x044;
	public static final int ATTR_77 = 0x04c;
	public static final int ATTR_78 = 0x049;
	public static final int ATTR_79 = 0x046;
	public static final int ATTR_80 = 0x04a;
	public static final int ATTR_81 = 0x04e;
	public static final int ATTR_82 = 0x04d;
	public static final int ATTR_83 = 0x04f;
	public static final int ATTR_84 = 0x050;
	public static final int ATTR_85 = 0x052;
	public static final int ATTR_86 = 0x051;
	public static final int ATTR_87 = 0x053;
	public static final int ATTR_88 = 0x042;
	public static final int ATTR_89 = 0x057;
	public static final int ATTR_90 = 0x054;
	public static final int ATTR_91 = 0x055;
	public static final int ATTR_92 = 0x056;
	public static final int ATTR_93 = 0x048;
	public static final int ATTR_94 = 0x058;
	public static final int ATTR_95 = 0x059;
	public static final int ATTR_96 = 0x05a;
	public static final int ATTR_97 = 0x047;
	public static final int ATTR_98 = 0x05b;
	public static final int ATTR_99 = 0x05c;
	public static final int ATTR_100 = 0x06d;
	public static final int ATTR_101 = 0x066;
	public static final int ATTR_102 = 0x064;
	public static final int ATTR_103 = 0x05e;
	public static final int ATTR_104 = 0x065;
	public static final int ATTR_105 = 0x062;
	public static final int ATTR_106 = 0x069;
	/**
	 * 0x067 (103) is one of the values the first block skips, so ATTR_107 has no twin among ATTR_1
	 * to ATTR_61. ATTR_187 repeats it later.
	 */
	public static final int ATTR_107 = 0x067;
	public static final int ATTR_108 = 0x060;
	public static final int ATTR_109 = 0x06a;
	public static final int ATTR_110 = 0x06b;
	public static final int ATTR_111 = 0x06c;
	public static final int ATTR_112 = 0x04b;
	public static final int ATTR_113 = 0x06e;
	public static final int ATTR_114 = 0x068;
	public static final int ATTR_115 = 0x070;
	public static final int ATTR_116 = 0x071;
	public static final int ATTR_117 = 0x038;
	public static final int ATTR_118 = 0x072;
	/**
	 * ATTR_119 drops to 0x003 (3), right after ATTR_118 at 0x072 (114). From here the list mixes
	 * low values with scattered higher ones, such as ATTR_127 at 0x061 (97).
	 */
	public static final int ATTR_119 = 0x003;
	public static final int ATTR_120 = 0x063;
	/**
	 * 0x000 recurs many times in this class, for example at ATTR_121, ATTR_205, ATTR_212, ATTR_226
	 * and ATTR_455, so a zero never identifies a single constant. 0x001 and 0x002 repeat in the
	 * same way.
	 */
	public static final int ATTR_121 = 0x000;
	public static final int ATTR_122 = 0x001;
	public static final int ATTR_123 = 0x002;
	public static final int ATTR_124 = 0x05f;
	public static final int ATTR_125 = 0x004;
	public static final int ATTR_126 = 0x005;
	public static final int ATTR_127 = 0x061;
	public static final int ATTR_128 = 0x006;
	public static final int ATTR_129 = 0x007;
	public static final int ATTR_130 = 0x008;
	public static final int ATTR_131 = 0x00e;
	public static final int ATTR_132 = 0x00d;
	public static final int ATTR_133 = 0x00f;
	public static final int ATTR_134 = 0x010;
	public static final int ATTR_135 = 0x013;
	public static final int ATTR_136 = 0x012;
	public static final int ATTR_137 = 0x014;
	public static final int ATTR_138 = 0x015;
	public static final int ATTR_139 = 0x017;
	public static final int ATTR_140 = 0x016;
	public static final int ATTR_141 = 0x018;
	public static final int ATTR_142 = 0x019;
	public static final int ATTR_143 = 0x068;
	public static final int ATTR_144 = 0x01a;
	public static final int ATTR_145 = 0x020;
	public static final int ATTR_146 = 0x01d;
	public static final int ATTR_147 = 0x01c;
	public static final int ATTR_148 = 0x01e;
	public static final int ATTR_149 = 0x01f;
	public static final int ATTR_150 = 0x022;
	public static final int ATTR_151 = 0x021;
	public static final int ATTR_152 = 0x036;
	public static final int ATTR_153 = 0x038;
	public static final int ATTR_154 = 0x037;
	public static final int ATTR_155 = 0x039;
	public static final int ATTR_156 = 0x03a;
	public static final int ATTR_157 = 0x04d;
	public static final int ATTR_158 = 0x044;
	public static final int ATTR_159 = 0x042;
	public static final int ATTR_160 = 0x03c;
	public static final int ATTR_161 = 0x043;
	public static final int ATTR_162 = 0x045;
	public static final int ATTR_163 = 0x047;
	public static final int ATTR_164 = 0x048;
	public static final int ATTR_165 = 0x04a;
	public static final int ATTR_166 = 0x049;
	public static final int ATTR_167 = 0x04b;
	/**
	 * 0x07b (123) is the largest value in the class. ATTR_498 at 0x07a (122) and ATTR_437 at 0x079
	 * (121) are the next two below it.
	 */
	public static final int ATTR_168 = 0x07b;
	public static final int ATTR_169 = 0x04f;
	public static final int ATTR_170 = 0x04e;
	public static final int ATTR_171 = 0x050;
	public static final int ATTR_172 = 0x051;
	public static final int ATTR_173 = 0x055;
	public static final int ATTR_174 = 0x052;
	public static final int ATTR_175 = 0x057;
	public static final int ATTR_176 = 0x058;
	public static final int ATTR_177 = 0x05b;
	public static final int ATTR_178 = 0x059;
	public static final int ATTR_179 = 0x05c;
	public static final int ATTR_180 = 0x05e;
	public static final int ATTR_181 = 0x065;
	public static final int ATTR_182 = 0x061;
	public static final int ATTR_183 = 0x05f;
	public static final int ATTR_184 = 0x062;
	public static final int ATTR_185 = 0x064;
	public static final int ATTR_186 = 0x066;
	public static final int ATTR_187 = 0x067;
	public static final int ATTR_188 = 0x068;
	public static final int ATTR_189 = 0x06a;
	public static final int ATTR_190 = 0x069;
	public static final int ATTR_191 = 0x06b;
	/**
	 * After ATTR_191 at 0x06b (107) the values fall back: ATTR_192 to ATTR_202 stay within 0x00f
	 * (15) to 0x01b (27), again with swapped neighbours such as ATTR_196 at 0x014 and ATTR_197 at
	 * 0x013.
	 */
	public static final int ATTR_192 = 0x012;
	public static final int ATTR_193 = 0x00f;
	public static final int ATTR_194 = 0x010;
	public static final int ATTR_195 = 0x011;
	public static final int ATTR_196 = 0x014;
	public static final int ATTR_197 = 0x013;
	public static final int ATTR_198 = 0x015;
	public static final int ATTR_199 = 0x017;
	public static final int ATTR_200 = 0x016;
	public static final int ATTR_201 = 0x018;
	public static final int ATTR_202 = 0x01b;
	/**
	 * ATTR_203 to ATTR_211 stay within 0x000 to 0x00a (10), and ATTR_204 and ATTR_205 appear in
	 * the order 0x001 then 0x000.
	 */
	public static final int ATTR_203 = 0x004;
	public static final int ATTR_204 = 0x001;
	public static final int ATTR_205 = 0x000;
	public static final int ATTR_206 = 0x002;
	public static final int ATTR_207 = 0x006;
	public static final int ATTR_208 = 0x005;
	public static final int ATTR_209 = 0x007;
	public static final int ATTR_210 = 0x00a;
	public static final int ATTR_211 = 0x009;
	/**
	 * ATTR_212 restarts at 0x000 right after ATTR_211 at 0x009. The same restart to zero happens
	 * again at ATTR_226 after 0x00d, at ATTR_237 after 0x007, and at ATTR_252 after 0x013, so the
	 * list reads as several short runs rather than one sequence.
	 */
	public static final int ATTR_212 = 0x000;
	public static final int ATTR_213 = 0x001;
	public static final int ATTR_214 = 0x002;
	public static final int ATTR_215 = 0x00f;
	public static final int ATTR_216 = 0x005;
	public static final int ATTR_217 = 0x004;
	public static final int ATTR_218 = 0x006;
	public static final int ATTR_219 = 0x008;
	public static final int ATTR_220 = 0x007;
	public static final int ATTR_221 = 0x009;
	public static final int ATTR_222 = 0x00b;
	public static final int ATTR_223 = 0x00a;
	public static final int ATTR_224 = 0x00c;
	public static final int ATTR_225 = 0x00d;
	public static final int ATTR_226 = 0x000;
	public static final int ATTR_227 = 0x012;
	public static final int ATTR_228 = 0x011;
	public static final int ATTR_229 = 0x002;
	public static final int ATTR_230 = 0x001;
	public static final int ATTR_231 = 0x003;
	public static final int ATTR_232 = 0x004;
	public static final int ATTR_233 = 0x006;
	public static final int ATTR_234 = 0x005;
	/**
	 * ATTR_235 repeats 0x003, the value ATTR_231 holds four names earlier, inside the same short
	 * run.
	 */
	public static final int ATTR_235 = 0x003;
	public static final int ATTR_236 = 0x007;
	public static final int ATTR_237 = 0x000;
	public static final int ATTR_238 = 0x009;
	public static final int ATTR_239 = 0x008;
	public static final int ATTR_240 = 0x00a;
	public static final int ATTR_241 = 0x00b;
	public static final int ATTR_242 = 0x00d;
	public static final int ATTR_243 = 0x00c;
	public static final int ATTR_244 = 0x00e;
	public static final int ATTR_245 = 0x00f;
	public static final int ATTR_246 = 0x011;
	public static final int ATTR_247 = 0x012;
	public static final int ATTR_248 = 0x009;
	public static final int ATTR_249 = 0x002;
	public static final int ATTR_250 = 0x014;
	public static final int ATTR_251 = 0x013;
	public static final int ATTR_252 = 0x000;
	public static final int ATTR_253 = 0x003;
	public static final int ATTR_254 = 0x004;
	public static final int ATTR_255 = 0x006;
	public static final int ATTR_256 = 0x005;
	public static final int ATTR_257 = 0x007;
	public static final int ATTR_258 = 0x008;
	/**
	 * ATTR_259 repeats 0x006, the value of ATTR_255 four names earlier, even though ATTR_256 to
	 * ATTR_258 between them keep rising.
	 */
	public static final int ATTR_259 = 0x006;
	public static final int ATTR_260 = 0x00b;
	public static final int ATTR_261 = 0x00a;
	public static final int ATTR_262 = 0x001;
	public static final int ATTR_263 = 0x000;
	public static final int ATTR_264 = 0x002;
	public static final int ATTR_265 = 0x003;
	public static final int ATTR_266 = 0x005;
	public static final int ATTR_267 = 0x004;
	public static final int ATTR_268 = 0x006;
	public static final int ATTR_269 = 0x007;
	public static final int ATTR_270 = 0x00b;
	public static final int ATTR_271 = 0x008;
	public static final int ATTR_272 = 0x009;
	public static final int ATTR_273 = 0x00a;
	public static final int ATTR_274 = 0x00d;
	public static final int ATTR_275 = 0x00c;
	public static final int ATTR_276 = 0x00e;
	public static final int ATTR_277 = 0x00f;
	public static final int ATTR_278 = 0x012;
	public static final int ATTR_279 = 0x011;
	public static final int ATTR_280 = 0x014;
	public static final int ATTR_281 = 0x005;
	public static final int ATTR_282 = 0x001;
	public static final int ATTR_283 = 0x002;
	public static final int ATTR_284 = 0x003;
	public static final int ATTR_285 = 0x011;
	public static final int ATTR_286 = 0x006;
	public static final int ATTR_287 = 0x010;
	public static final int ATTR_288 = 0x009;
	public static final int ATTR_289 = 0x00a;
	public static final int ATTR_290 = 0x00b;
	public static final int ATTR_291 = 0x00c;
	/**
	 * ATTR_292 at 0x060 (96) stands alone between ATTR_291 at 0x00c (12) and ATTR_293 at 0x000.
	 * ATTR_42 and ATTR_108 hold the same value.
	 */
	public static final int ATTR_292 = 0x060;
	public static final int ATTR_293 = 0x000;
	/**
	 * ATTR_294 and ATTR_297 both hold 0x004, with ATTR_295 and ATTR_296 at 0x001 and 0x003 in
	 * between.
	 */
	public static final int ATTR_294 = 0x004;
	public static final int ATTR_295 = 0x001;
	public static final int ATTR_296 = 0x003;
	public static final int ATTR_297 = 0x004;
	public static final int ATTR_298 = 0x006;
	public static final int ATTR_299 = 0x005;
	public static final int ATTR_300 = 0x007;
	public static final int ATTR_301 = 0x008;
	/**
	 * ATTR_302 at 0x041 (65) sits among values below 0x01a. ATTR_10, ATTR_74 and ATTR_349 hold the
	 * same number, so four names share it.
	 */
	public static final int ATTR_302 = 0x041;
	public static final int ATTR_303 = 0x009;
	public static final int ATTR_304 = 0x002;
	public static final int ATTR_305 = 0x00a;
	public static final int ATTR_306 = 0x018;
	public static final int ATTR_307 = 0x00c;
	public static final int ATTR_308 = 0x000;
	public static final int ATTR_309 = 0x00b;
	public static final int ATTR_310 = 0x010;
	public static final int ATTR_311 = 0x00f;
	public static final int ATTR_312 = 0x00d;
	public static final int ATTR_313 = 0x011;
	public static final int ATTR_314 = 0x013;
	public static final int ATTR_315 = 0x012;
	public static final int ATTR_316 = 0x016;
	public static final int ATTR_317 = 0x01d;
	public static final int ATTR_318 = 0x01a;
	public static final int ATTR_319 = 0x019;
	public static final int ATTR_320 = 0x01b;
	public static final int ATTR_321 = 0x01c;
	public static final int ATTR_322 = 0x01f;
	public static final int ATTR_323 = 0x01e;
	public static final int ATTR_324 = 0x020;
	public static final int ATTR_325 = 0x022;
	public static final int ATTR_326 = 0x021;
	public static final int ATTR_327 = 0x026;
	public static final int ATTR_328 = 0x027;
	public static final int ATTR_329 = 0x00e;
	public static final int ATTR_330 = 0x029;
	public static final int ATTR_331 = 0x028;
	public static final int ATTR_332 = 0x02a;
	public static final int ATTR_333 = 0x02b;
	public static final int ATTR_334 = 0x02c;
	public static final int ATTR_335 = 0x02d;
	public static final int ATTR_336 = 0x02e;
	public static final int ATTR_337 = 0x030;
	public static final int ATTR_338 = 0x02f;
	public static final int ATTR_339 = 0x031;
	public static final int ATTR_340 = 0x032;
	public static final int ATTR_341 = 0x004;
	/**
	 * ATTR_342 at 0x044 (68) matches ATTR_14, ATTR_76 and ATTR_158. ATTR_343 then falls to 0x037
	 * (55).
	 */
	public static final int ATTR_342 = 0x044;
	public static final int ATTR_343 = 0x037;
	public static final int ATTR_344 = 0x034;
	public static final int ATTR_345 = 0x035;
	public static final int ATTR_346 = 0x036;
	public static final int ATTR_347 = 0x038;
	public static final int ATTR_348 = 0x03d;
	public static final int ATTR_349 = 0x041;
	public static final int ATTR_350 = 0x040;
	public static final int ATTR_351 = 0x043;
	public static final int ATTR_352 = 0x000;
	public static final int ATTR_353 = 0x045;
	public static final int ATTR_354 = 0x001;
	public static final int ATTR_355 = 0x002;
	public static final int ATTR_356 = 0x003;
	public static final int ATTR_357 = 0x005;
	public static final int ATTR_358 = 0x006;
	public static final int ATTR_359 = 0x010;
	public static final int ATTR_360 = 0x007;
	public static final int ATTR_361 = 0x008;
	public static final int ATTR_362 = 0x009;
	public static final int ATTR_363 = 0x000;
	public static final int ATTR_364 = 0x037;
	public static final int ATTR_365 = 0x001;
	/**
	 * Four of the six names ATTR_365 to ATTR_370 hold 0x001, and ATTR_365 and ATTR_366 are
	 * adjacent twins, so neighbouring names here do not stand for distinct numbers.
	 */
	public static final int ATTR_366 = 0x001;
	public static final int ATTR_367 = 0x000;
	public static final int ATTR_368 = 0x001;
	public static final int ATTR_369 = 0x003;
	public static final int ATTR_370 = 0x001;
	public static final int ATTR_371 = 0x002;
	public static final int ATTR_372 = 0x005;
	public static final int ATTR_373 = 0x004;
	public static final int ATTR_374 = 0x006;
	public static final int ATTR_375 = 0x007;
	public static final int ATTR_376 = 0x008;
	public static final int ATTR_377 = 0x009;
	public static final int ATTR_378 = 0x00e;
	public static final int ATTR_379 = 0x00b;
	public static final int ATTR_380 = 0x00c;
	public static final int ATTR_381 = 0x00d;
	public static final int ATTR_382 = 0x012;
	public static final int ATTR_383 = 0x010;
	public static final int ATTR_384 = 0x001;
	public static final int ATTR_385 = 0x000;
	public static final int ATTR_386 = 0x003;
	public static final int ATTR_387 = 0x00f;
	public static final int ATTR_388 = 0x017;
	public static final int ATTR_389 = 0x004;
	public static final int ATTR_390 = 0x000;
	public static final int ATTR_391 = 0x001;
	/**
	 * ATTR_392 and ATTR_393 are adjacent and both 0x000, directly after ATTR_390 also at 0x000.
	 */
	public static final int ATTR_392 = 0x000;
	public static final int ATTR_393 = 0x000;
	public static final int ATTR_394 = 0x002;
	public static final int ATTR_395 = 0x001;
	public static final int ATTR_396 = 0x004;
	public static final int ATTR_397 = 0x005;
	public static final int ATTR_398 = 0x00b;
	public static final int ATTR_399 = 0x008;
	public static final int ATTR_400 = 0x009;
	public static final int ATTR_401 = 0x00a;
	public static final int ATTR_402 = 0x000;
	public static final int ATTR_403 = 0x002;
	public static final int ATTR_404 = 0x005;
	public static final int ATTR_405 = 0x003;
	public static final int ATTR_406 = 0x006;
	public static final int ATTR_407 = 0x007;
	public static final int ATTR_408 = 0x009;
	public static final int ATTR_409 = 0x008;
	public static final int ATTR_410 = 0x001;
	public static final int ATTR_411 = 0x006;
	public static final int ATTR_412 = 0x000;
	/**
	 * ATTR_413 at 0x040 (64) is the fourth name holding this value, after ATTR_1, ATTR_73 and
	 * ATTR_350.
	 */
	public static final int ATTR_413 = 0x040;
	public static final int ATTR_414 = 0x00a;
	public static final int ATTR_415 = 0x001;
	public static final int ATTR_416 = 0x000;
	public static final int ATTR_417 = 0x002;
	public static final int ATTR_418 = 0x003;
	public static final int ATTR_419 = 0x009;
	public static final int ATTR_420 = 0x000;
	public static final int ATTR_421 = 0x023;
	public static final int ATTR_422 = 0x003;
	public static final int ATTR_423 = 0x005;
	public static final int ATTR_424 = 0x008;
	public static final int ATTR_425 = 0x006;
	public static final int ATTR_426 = 0x004;
	public static final int ATTR_427 = 0x00a;
	public static final int ATTR_428 = 0x00b;
	public static final int ATTR_429 = 0x00c;
	public static final int ATTR_430 = 0x00e;
	public static final int ATTR_431 = 0x000;
	public static final int ATTR_432 = 0x01b;
	public static final int ATTR_433 = 0x00d;
	public static final int ATTR_434 = 0x022;
	/**
	 * ATTR_435 to ATTR_437 climb through 0x047 (71), 0x06f (111) and 0x079 (121), and ATTR_438
	 * drops straight back to 0x007.
	 */
	public static final int ATTR_435 = 0x047;
	public static final int ATTR_436 = 0x06f;
	public static final int ATTR_437 = 0x079;
	public static final int ATTR_438 = 0x007;
	public static final int ATTR_439 = 0x03e;
	public static final int ATTR_440 = 0x03c;
	public static final int ATTR_441 = 0x00a;
	public static final int ATTR_442 = 0x003;
	public static final int ATTR_443 = 0x004;
	public static final int ATTR_444 = 0x00e;
	public static final int ATTR_445 = 0x007;
	public static final int ATTR_446 = 0x003;
	public static final int ATTR_447 = 0x000;
	public static final int ATTR_448 = 0x008;
	public static final int ATTR_449 = 0x016;
	public static final int ATTR_450 = 0x019;
	public static final int ATTR_451 = 0x01a;
	public static final int ATTR_452 = 0x042;
	public static final int ATTR_453 = 0x046;
	public static final int ATTR_454 = 0x002;
	public static final int ATTR_455 = 0x000;
	public static final int ATTR_456 = 0x001;
	public static final int ATTR_457 = 0x007;
	public static final int ATTR_458 = 0x004;
	public static final int ATTR_459 = 0x003;
	public static final int ATTR_460 = 0x005;
	public static final int ATTR_461 = 0x006;
	public static final int ATTR_462 = 0x008;
	public static final int ATTR_463 = 0x00e;
	public static final int ATTR_464 = 0x00f;
	public static final int ATTR_465 = 0x011;
	public static final int ATTR_466 = 0x010;
	public static final int ATTR_467 = 0x012;
	public static final int ATTR_468 = 0x014;
	public static final int ATTR_469 = 0x019;
	public static final int ATTR_470 = 0x016;
	public static final int ATTR_471 = 0x015;
	public static final int ATTR_472 = 0x017;
	public static final int ATTR_473 = 0x018;
	public static final int ATTR_474 = 0x01c;
	public static final int ATTR_475 = 0x01a;
	public static final int ATTR_476 = 0x01d;
	public static final int ATTR_477 = 0x01e;
	public static final int ATTR_478 = 0x01f;
	public static final int ATTR_479 = 0x020;
	public static final int ATTR_480 = 0x023;
	public static final int ATTR_481 = 0x037;
	public static final int ATTR_482 = 0x036;
	public static final int ATTR_483 = 0x00d;
	public static final int ATTR_484 = 0x013;
	public static final int ATTR_485 = 0x021;
	public static final int ATTR_486 = 0x008;
	public static final int ATTR_487 = 0x00f;
	public static final int ATTR_488 = 0x04c;
	public static final int ATTR_489 = 0x001;
	public static final int ATTR_490 = 0x01c;
	public static final int ATTR_491 = 0x011;
	public static final int ATTR_492 = 0x053;
	public static final int ATTR_493 = 0x024;
	public static final int ATTR_494 = 0x001;
	public static final int ATTR_495 = 0x05a;
	public static final int ATTR_496 = 0x004;
	public static final int ATTR_497 = 0x002;
	/**
	 * ATTR_498 at 0x07a (122) is the second-largest value in the class, between ATTR_497 at 0x002
	 * and ATTR_499 at 0x007.
	 */
	public static final int ATTR_498 = 0x07a;
	public static final int ATTR_499 = 0x007;
	/**
	 * ATTR_500 at 0x011 (17) closes the scalar list. ATTR_195, ATTR_228 and others hold the same
	 * value.
	 */
	public static final int ATTR_500 = 0x011;

	/**
	 * Holds 124 entries, so indices 0 to 123 are valid. The first 27 have upper half 0x0101 and
	 * the remaining 97 have 0x7f04, all in strictly ascending order. A new entry has to go at its
	 * sorted position to keep that order, and inserting one moves the index of every later entry
	 * up by one.
	 */
	public static final int[] ATTR_ARRAY_1 = new int[] { 0x010100c4, 0x010100d0, 0x010100dc, 0x010100f4, 0x010100f5, 0x010100f7, 0x010100f8, 0x010100f9,
			0x010100fa, 0x0101011f, 0x01010120, 0x0101013f, 0x01010140, 0x0101031f, 0x01010320, 0x01010321, 0x01010322, 0x01010323, 0x01010324, 0x01010325,
			0x01010326, 0x01010327, 0x01010328, 0x010103b5, 0x010103b6, 0x010103fa, 0x01010440, 0x7f040038, 0x7f040039, 0x7f040070, 0x7f040071, 0x7f040072,
			0x7f0400b6, 0x7f04012a, 0x7f04012b, 0x7f04017d, 0x7f0401d8, 0x7f0401d9, 0x7f0401da, 0x7f0401db, 0x7f0401dc, 0x7f0401dd, 0x7f0401de, 0x7f0401df,
			0x7f0401e0, 0x7f0401e1, 0x7f0401e2, 0x7f0401e3, 0x7f0401e4, 0x7f0401e6, 0x7f0401e7, 0x7f0401e8, 0x7f0401e9, 0x7f0401ea, 0x7f0401fe, 0x7f04027e,
			0x7f04027f, 0x7f040280, 0x7f040281, 0x7f040282, 0x7f040283, 0x7f040284, 0x7f040285, 0x7f040286, 0x7f040287, 0x7f040288, 0x7f040289, 0x7f04028a,
			0x7f04028b, 0x7f04028c, 0x7f04028d, 0x7f04028e, 0x7f04028f, 0x7f040290, 0x7f040291, 0x7f040292, 0x7f040293, 0x7f040294, 0x7f040295, 0x7f040296,
			0x7f040297, 0x7f040298, 0x7f040299, 0x7f04029a, 0x7f04029b, 0x7f04029c, 0x7f04029d, 0x7f04029e, 0x7f04029f, 0x7f0402a0, 0x7f0402a1, 0x7f0402a2,
			0x7f0402a3, 0x7f0402a4, 0x7f0402a5, 0x7f0402a6, 0x7f0402a7, 0x7f0402a8, 0x7f0402a9, 0x7f0402aa, 0x7f0402ab, 0x7f0402ad, 0x7f0402ae, 0x7f0402b2,
			0x7f0402b3, 0x7f0402b4, 0x7f0402b5, 0x7f0402b6, 0x7f0402b7, 0x7f0402b8, 0x7f0402bb, 0x7f0402c8, 0x7f04034f, 0x7f040350, 0x7f040385, 0x7f04038c,
			0x7f040394, 0x7f0403a0, 0x7f0403a1, 0x7f0403a2, 0x7f040542, 0x7f040544, 0x7f040546, 0x7f04055b };

	/**
	 * Holds 115 entries, indices 0 to 114: 25 with upper half 0x0101, then 90 with 0x7f04. It
	 * shares its first entry with ATTR_ARRAY_1, then has 0x010100d5 to 0x010100d9 where
	 * ATTR_ARRAY_1 has 0x010100d0. It contains 0x7f040127, the single value of ATTR_ARRAY_24.
	 */
	public static final int[] ATTR_ARRAY_2 = new int[] { 0x010100c4, 0x010100d5, 0x010100d6, 0x010100d7, 0x010100d8, 0x010100d9, 0x010100dc, 0x010100f4,
			0x010100f5, 0x010100f6, 0x010100f7, 0x010100f8, 0x010100f9, 0x010100fa, 0x0101011f, 0x01010120, 0x0101013f, 0x01010140, 0x010103b3, 0x010103b4,
			0x010103b5, 0x010103b6, 0x01010440, 0x0101053b, 0x0101053c, 0x7f040070, 0x7f040071, 0x7f040072, 0x7f0400b6, 0x7f0400dc, 0x7f0400dd, 0x7f0400de,
			0x7f0400df, 0x7f0400e0, 0x7f040127, 0x7f04012a, 0x7f04012b, 0x7f0401d8, 0x7f0401d9, 0x7f0401da, 0x7f0401db, 0x7f0401dc, 0x7f0401dd, 0x7f0401de,
			0x7f0401df, 0x7f0401e0, 0x7f0401e1, 0x7f0401e2, 0x7f0401e3, 0x7f0401e4, 0x7f0401e6, 0x7f0401e7, 0x7f0401e8, 0x7f0401e9, 0x7f0401ea, 0x7f0401fe,
			0x7f040275, 0x7f04027e, 0x7f04027f, 0x7f040280, 0x7f040281, 0x7f040282, 0x7f040283, 0x7f040284, 0x7f040285, 0x7f040286, 0x7f040287, 0x7f040288,
			0x7f040289, 0x7f04028a, 0x7f04028b, 0x7f04028c, 0x7f04028d, 0x7f04028e, 0x7f04028f, 0x7f040290, 0x7f040291, 0x7f040292, 0x7f040293, 0x7f040294,
			0x7f040295, 0x7f040296, 0x7f040297, 0x7f040298, 0x7f040299, 0x7f04029a, 0x7f04029b, 0x7f04029c, 0x7f04029d, 0x7f04029e, 0x7f04029f, 0x7f0402a0,
			0x7f0402a1, 0x7f0402a2, 0x7f0402a3, 0x7f0402a4, 0x7f0402a5, 0x7f0402a6, 0x7f0402a7, 0x7f0402a8, 0x7f0402a9, 0x7f0402aa, 0x7f0402ab, 0x7f0402ad,
			0x7f0402ae, 0x7f0402b2, 0x7f0402b3, 0x7f0402b4, 0x7f0402b5, 0x7f0402b6, 0x7f0402b7, 0x7f0402b8, 0x7f0402bb, 0x7f0402c0, 0x7f0402c8 };

	/**
	 * Holds 108 entries. It matches ATTR_ARRAY_1 entry for entry up to 0x7f04012a and then omits
	 * 0x7f04012b, so every later position is shifted compared with that array. It also includes
	 * 0x7f040351, which ATTR_ARRAY_1 lacks, and it ends on the same four values ending in
	 * 0x7f04055b.
	 */
	public static final int[] ATTR_ARRAY_3 = new int[] { 0x010100c4, 0x010100d0, 0x010100dc, 0x010100f4, 0x010100f5, 0x010100f7, 0x010100f8, 0x010100f9,
			0x010100fa, 0x0101011f, 0x01010120, 0x0101013f, 0x01010140, 0x0101031f, 0x01010320, 0x01010321, 0x01010322, 0x01010323, 0x01010324, 0x01010325,
			0x01010326, 0x01010327, 0x01010328, 0x010103b5, 0x010103b6, 0x010103fa, 0x01010440, 0x7f040038, 0x7f040039, 0x7f040070, 0x7f040071, 0x7f040072,
			0x7f0400b6, 0x7f04012a, 0x7f04017d, 0x7f0401d8, 0x7f0401d9, 0x7f0401da, 0x7f0401db, 0x7f0401dc, 0x7f0401dd, 0x7f0401de, 0x7f0401df, 0x7f0401e0,
			0x7f0401e1, 0x7f0401e2, 0x7f0401e3, 0x7f0401e4, 0x7f0401e6, 0x7f0401e7, 0x7f0401e8, 0x7f0401e9, 0x7f0401ea, 0x7f0401fe, 0x7f04027e, 0x7f04027f,
			0x7f040280, 0x7f040284, 0x7f040288, 0x7f040289, 0x7f04028a, 0x7f04028d, 0x7f04028e, 0x7f04028f, 0x7f040290, 0x7f040291, 0x7f040292, 0x7f040293,
			0x7f040294, 0x7f040295, 0x7f040296, 0x7f040297, 0x7f040298, 0x7f04029b, 0x7f0402a0, 0x7f0402a1, 0x7f0402a4, 0x7f0402a5, 0x7f0402a6, 0x7f0402a7,
			0x7f0402a8, 0x7f0402a9, 0x7f0402aa, 0x7f0402ab, 0x7f0402ad, 0x7f0402ae, 0x7f0402b2, 0x7f0402b3, 0x7f0402b4, 0x7f0402b5, 0x7f0402b6, 0x7f0402b7,
			0x7f0402b8, 0x7f0402bb, 0x7f0402c8, 0x7f04034f, 0x7f040350, 0x7f040351, 0x7f040385, 0x7f04038c, 0x7f040394, 0x7f0403a0, 0x7f0403a1, 0x7f0403a2,
			0x7f040542, 0x7f040544, 0x7f040546, 0x7f04055b };

	/**
	 * Holds 122 entries. Compared with ATTR_ARRAY_1 it adds 0x010101b5, 0x010101b6, 0x7f040126 and
	 * 0x7f04016a. Its 0x7f04027e to 0x7f0402ab run skips 0x7f040290 and 0x7f0402a7. It ends with
	 * 0x7f040544 and 0x7f040546, without 0x7f040542 or 0x7f04055b.
	 */
	public static final int[] ATTR_ARRAY_4 = new int[] { 0x010100c4, 0x010100d0, 0x010100dc, 0x010100f4, 0x010100f5, 0x010100f7, 0x010100f8, 0x010100f9,
			0x010100fa, 0x0101011f, 0x01010120, 0x0101013f, 0x01010140, 0x010101b5, 0x010101b6, 0x0101031f, 0x01010320, 0x01010321, 0x01010322, 0x01010323,
			0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328, 0x010103b5, 0x010103b6, 0x010103fa, 0x01010440, 0x7f040038, 0x7f040039, 0x7f040070,
			0x7f040071, 0x7f040072, 0x7f0400b6, 0x7f040126, 0x7f04012a, 0x7f04012b, 0x7f04016a, 0x7f04017d, 0x7f0401d8, 0x7f0401d9, 0x7f0401da, 0x7f0401db,
			0x7f0401dc, 0x7f0401dd, 0x7f0401de, 0x7f0401df, 0x7f0401e0, 0x7f0401e1, 0x7f0401e2, 0x7f0401e3, 0x7f0401e4, 0x7f0401e6, 0x7f0401e7, 0x7f0401e8,
			0x7f0401e9, 0x7f0401ea, 0x7f0401fe, 0x7f04027e, 0x7f04027f, 0x7f040280, 0x7f040281, 0x7f040282, 0x7f040283, 0x7f040284, 0x7f040285, 0x7f040286,
			0x7f040287, 0x7f040288, 0x7f040289, 0x7f04028a, 0x7f04028b, 0x7f04028c, 0x7f04028d, 0x7f04028e, 0x7f04028f, 0x7f040291, 0x7f040292, 0x7f040293,
			0x7f040294, 0x7f040295, 0x7f040296, 0x7f040297, 0x7f040298, 0x7f040299, 0x7f04029a, 0x7f04029b, 0x7f04029c, 0x7f04029d, 0x7f04029e, 0x7f04029f,
			0x7f0402a0, 0x7f0402a1, 0x7f0402a2, 0x7f0402a3, 0x7f0402a4, 0x7f0402a5, 0x7f0402a6, 0x7f0402a8, 0x7f0402a9, 0x7f0402aa, 0x7f0402ab, 0x7f0402ad,
			0x7f0402ae, 0x7f0402b2, 0x7f0402b3, 0x7f0402b4, 0x7f0402b5, 0x7f0402b6, 0x7f0402b7, 0x7f0402b8, 0x7f0402bb, 0x7f0402c8, 0x7f04034f, 0x7f040350,
			0x7f040385, 0x7f04038c, 0x7f040394, 0x7f0403a2, 0x7f040544, 0x7f040546 };

	/**
	 * Holds 11 entries, all with upper half 0x7f04. They run from 0x7f040155 to 0x7f04015e with
	 * 0x7f04015b left out, so index 6 holds 0x7f04015c.
	 */
	public static final int[] ATTR_ARRAY_5 = new int[] { 0x7f040041, 0x7f040155, 0x7f040156, 0x7f040157, 0x7f040158, 0x7f040159, 0x7f04015a, 0x7f04015c,
			0x7f04015d, 0x7f04015e, 0x7f040327 };

	/**
	 * Holds 19 entries: twelve 0x0101 values (0x0101031f to 0x01010328, 0x010103fa, 0x01010440)
	 * followed by seven 0x7f04 values. Every entry of ATTR_ARRAY_20 also appears here.
	 */
	public static final int[] ATTR_ARRAY_6 = new int[] { 0x0101031f, 0x01010320, 0x01010321, 0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326,
			0x01010327, 0x01010328, 0x010103fa, 0x01010440, 0x7f040154, 0x7f0401fa, 0x7f04034f, 0x7f040351, 0x7f040542, 0x7f040544, 0x7f040546 };

	/**
	 * Holds 21 entries. It equals ATTR_ARRAY_6 without 0x01010320, 0x01010321 and 0x7f040542, plus
	 * five trailing values from 0x7f04055f to 0x7f040563.
	 */
	public static final int[] ATTR_ARRAY_7 = new int[] { 0x0101031f, 0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328,
			0x010103fa, 0x01010440, 0x7f040154, 0x7f0401fa, 0x7f04034f, 0x7f040351, 0x7f040544, 0x7f040546, 0x7f04055f, 0x7f040560, 0x7f040561, 0x7f040562,
			0x7f040563 };

	/**
	 * Holds 12 entries, all with upper half 0x7f04. Indices 6 to 9 are the consecutive values
	 * 0x7f040387 to 0x7f04038a.
	 */
	public static final int[] ATTR_ARRAY_8 = new int[] { 0x7f040154, 0x7f04017d, 0x7f0401fa, 0x7f040255, 0x7f040351, 0x7f040385, 0x7f040387, 0x7f040388,
			0x7f040389, 0x7f04038a, 0x7f04040f, 0x7f040544 };

	/**
	 * Holds 21 entries. Its first 16 match ATTR_ARRAY_7 exactly, and its last five run from
	 * 0x7f04055e to 0x7f040562, one lower at each position than that array's 0x7f04055f to
	 * 0x7f040563.
	 */
	public static final int[] ATTR_ARRAY_9 = new int[] { 0x0101031f, 0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328,
			0x010103fa, 0x01010440, 0x7f040154, 0x7f0401fa, 0x7f04034f, 0x7f040351, 0x7f040544, 0x7f040546, 0x7f04055e, 0x7f04055f, 0x7f040560, 0x7f040561,
			0x7f040562 };

	/**
	 * Holds 13 entries, all with upper half 0x7f04. They form small consecutive groups, such as
	 * 0x7f040351 to 0x7f040353 and 0x7f040558 to 0x7f04055a.
	 */
	public static final int[] ATTR_ARRAY_10 = new int[] { 0x7f0401fa, 0x7f040351, 0x7f040352, 0x7f040353, 0x7f04036a, 0x7f04036c, 0x7f04036d, 0x7f040548,
			0x7f040549, 0x7f04054a, 0x7f040558, 0x7f040559, 0x7f04055a };

	/**
	 * Holds 76 entries. It begins 0x010100c4 then 0x010100f4, without the 0x010100d0 and
	 * 0x010100dc of ATTR_ARRAY_1. Its 0x7f04027e to 0x7f0402c8 block omits 0x7f0402a0. It ends
	 * with 0x7f04031d, 0x7f040322, 0x7f04032d and 0x7f040331, which appear in no other array here.
	 */
	public static final int[] ATTR_ARRAY_11 = new int[] { 0x010100c4, 0x010100f4, 0x010100f5, 0x010100f7, 0x010100f8, 0x010100f9, 0x010100fa, 0x010103b5,
			0x010103b6, 0x7f040070, 0x7f040071, 0x7f040072, 0x7f0400b6, 0x7f04012a, 0x7f04012b, 0x7f0401fe, 0x7f04027e, 0x7f04027f, 0x7f040280, 0x7f040281,
			0x7f040282, 0x7f040283, 0x7f040284, 0x7f040285, 0x7f040286, 0x7f040287, 0x7f040288, 0x7f040289, 0x7f04028a, 0x7f04028b, 0x7f04028c, 0x7f04028d,
			0x7f04028e, 0x7f04028f, 0x7f040290, 0x7f040291, 0x7f040292, 0x7f040293, 0x7f040294, 0x7f040295, 0x7f040296, 0x7f040297, 0x7f040298, 0x7f040299,
			0x7f04029a, 0x7f04029b, 0x7f04029c, 0x7f04029d, 0x7f04029e, 0x7f04029f, 0x7f0402a1, 0x7f0402a2, 0x7f0402a3, 0x7f0402a4, 0x7f0402a5, 0x7f0402a6,
			0x7f0402a7, 0x7f0402a8, 0x7f0402a9, 0x7f0402aa, 0x7f0402ab, 0x7f0402ad, 0x7f0402ae, 0x7f0402b2, 0x7f0402b3, 0x7f0402b4, 0x7f0402b5, 0x7f0402b6,
			0x7f0402b7, 0x7f0402b8, 0x7f0402bb, 0x7f0402c8, 0x7f04031d, 0x7f040322, 0x7f04032d, 0x7f040331 };

	/**
	 * Holds 10 entries, all with upper half 0x7f04. Every entry except 0x7f04034e also appears in
	 * ATTR_ARRAY_1.
	 */
	public static final int[] ATTR_ARRAY_12 = new int[] { 0x7f040038, 0x7f040039, 0x7f04017d, 0x7f04034e, 0x7f040350, 0x7f040385, 0x7f0403a0, 0x7f0403a1,
			0x7f0403a2, 0x7f040544 };

	/**
	 * Holds two entries, so only indices 0 and 1 are valid. The same size applies to
	 * ATTR_ARRAY_14, ATTR_ARRAY_15 and ATTR_ARRAY_18.
	 */
	public static final int[] ATTR_ARRAY_13 = new int[] { 0x7f04036b, 0x7f04036e };

	/**
	 * Its second entry, 0x7f040276, also appears in ATTR_ARRAY_21.
	 */
	public static final int[] ATTR_ARRAY_14 = new int[] { 0x7f040163, 0x7f040276 };

	public static final int[] ATTR_ARRAY_15 = new int[] { 0x7f0400e2, 0x7f0404a0 };

	/**
	 * Holds 19 entries, all with upper half 0x7f04. They include the consecutive runs 0x7f04017a
	 * to 0x7f04017c, 0x7f040419 to 0x7f04041d and 0x7f040535 to 0x7f040537.
	 */
	public static final int[] ATTR_ARRAY_16 = new int[] { 0x7f040042, 0x7f04017a, 0x7f04017b, 0x7f04017c, 0x7f0402cb, 0x7f040319, 0x7f040321, 0x7f040354,
			0x7f040365, 0x7f040370, 0x7f0403c4, 0x7f040419, 0x7f04041a, 0x7f04041b, 0x7f04041c, 0x7f04041d, 0x7f040535, 0x7f040536, 0x7f040537 };

	/**
	 * Holds five entries, and each of them also appears in ATTR_ARRAY_1.
	 */
	public static final int[] ATTR_ARRAY_17 = new int[] { 0x010100dc, 0x0101031f, 0x7f0402a0, 0x7f04034f, 0x7f04055b };

	/**
	 * Pairs one 0x0101 value with 0x7f04012c, which is also index 0 of ATTR_ARRAY_22.
	 */
	public static final int[] ATTR_ARRAY_18 = new int[] { 0x010100d0, 0x7f04012c };

	/**
	 * A single-element array, so length is 1 and index 0 is the only valid position.
	 */
	public static final int[] ATTR_ARRAY_19 = new int[] { 0x7f040165 };

	/**
	 * Holds 12 entries, and each one also appears in ATTR_ARRAY_6. Compared with that array it
	 * lacks the leading 0x0101031f and all of its 0x7f04 values except 0x7f040542.
	 */
	public static final int[] ATTR_ARRAY_20 = new int[] { 0x01010320, 0x01010321, 0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326, 0x01010327,
			0x01010328, 0x010103fa, 0x01010440, 0x7f040542 };

	/**
	 * Holds 11 entries. It shares 0x010100d0, 0x7f04018c, 0x7f04034c, 0x7f040385 and 0x7f040543
	 * with ATTR_ARRAY_23.
	 */
	public static final int[] ATTR_ARRAY_21 = new int[] { 0x010100d0, 0x7f04004a, 0x7f040128, 0x7f040129, 0x7f04018c, 0x7f040276, 0x7f04034c, 0x7f040385,
			0x7f04045e, 0x7f040543, 0x7f040545 };

	public static final int[] ATTR_ARRAY_22 = new int[] { 0x7f04012c, 0x7f0403b0, 0x7f0403b1, 0x7f0403b2, 0x7f0403b3 };

	/**
	 * Holds 15 entries. 0x7f040000 and 0x7f040001 at indices 1 and 2 are the lowest 0x7f04 values
	 * in any array of this class.
	 */
	public static final int[] ATTR_ARRAY_23 = new int[] { 0x010100d0, 0x7f040000, 0x7f040001, 0x7f0400e1, 0x7f04018c, 0x7f040220, 0x7f040221, 0x7f04034c,
			0x7f040351, 0x7f04036f, 0x7f040385, 0x7f0403ec, 0x7f040543, 0x7f04054d, 0x7f040557 };

	/**
	 * A single-element array whose only value, 0x7f040127, also appears inside ATTR_ARRAY_2.
	 */
	public static final int[] ATTR_ARRAY_24 = new int[] { 0x7f040127 };

}
