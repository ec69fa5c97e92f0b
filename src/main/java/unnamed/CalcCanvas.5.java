/*
 * Builds the list of Calculation entries for whichever shape key currentName() returns, then
 * resets the input state and loads that shape's picture. initParams compares the name against a
 * chain of fixed shape keys. The matching branch allocates calculations at the exact size, sets
 * fieldCount to the same number and fills the slots in display order. After the table is built,
 * fixed cursor and offset values are reset, and background is reloaded from a resource named after
 * the Figure reached through order[shapeIndex]. All of this lives in public fields, so
 * calculations, fieldCount, background and cursorX2 keep the previous shape's values until
 * initParams runs again.
 */
package unnamed;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Image;

/**
 * Canvas that keeps the per-shape calculation table, the selection indices and the layout start
 * values as public mutable fields, which initParams refills for each shape.
 */
public final class CalcCanvas extends Canvas implements CommandListener, Runnable {

	/**
	 * Shape descriptors. initParams reads the name of the entry at order[shapeIndex] to build the
	 * picture's resource path, so that entry must exist and be non-null.
	 */
	public Figure formulas[];

	public int selectedIndex;
	/**
	 * Position in order, not directly in formulas: initParams resolves it as
	 * formulas[order[shapeIndex]], so it must be a valid index into order.
	 */
	public int shapeIndex;

	/**
	 * Entries for the current shape in display order. Each initParams call replaces the whole
	 * array, and when no shape key matches it leaves a one-slot array holding null.
	 */
	public Calculation calculations[];

	/**
	 * Number of filled entries in calculations. Every branch sets it equal to the array length,
	 * but it is 0 when no key matches even though the array then has length 1, so fieldCount
	 * rather than calculations.length bounds the usable entries.
	 */
	public int fieldCount;

	/**
	 * Reset to 0 by initParams whenever a shape's table is rebuilt.
	 */
	public int cursor;

	public int fieldIndex;

	public int itemOffset;
	/**
	 * Set by initParams: cursorX2 becomes the loaded picture's height plus 5, or 0 when there is
	 * no picture, and cursorY2 is always reset to 0.
	 */
	public int cursorX2, cursorY2;

	/**
	 * Picture for the current shape, or null when its resource could not be loaded. It is cleared
	 * before every load attempt, so it never holds an earlier shape's image after initParams.
	 */
	public Image background;
	public int blockBase;
	/**
	 * Maps shapeIndex to an index into formulas, so the order in which shapes are selected can
	 * differ from the order of the formulas array.
	 */
	public int order[];

/**
 * Rebuilds the calculation table and the display state for the shape named by currentName(). It
 * has to run again whenever the shape changes, because calculations, fieldCount and background are
 * not refreshed anywhere else in this method's flow.
 */
private void initParams() {

		// Fallback when no key matches: one null slot with fieldCount 0. calculations is therefore
		// never null after this method, but its single element must not be dereferenced in that
		// case.
		calculations = new Calculation[1];
		// Shared write position for the matching branch. The keys are distinct literals, so a name
		// value can equal at most one of them; i therefore advances inside one branch only and
		// ends equal to fieldCount.
		int i = 0;
		fieldCount = 0;

		/* - def calculation - */
		if (currentName() == "obdelnik") {
			// Every branch follows the same pattern: the array length, fieldCount and the number
			// of i++ assignments must agree. One assignment too many throws
			// ArrayIndexOutOfBoundsException, and one too few leaves a trailing null that
			// fieldCount still counts. The == test above compares String identity, so it matches
			// only when currentName() returns the same instance as the literal, as an interned
			// constant is.
			calculations = new Calculation[6];
			fieldCount = 6;
			// Each entry takes four strings: a key, a second string that usually repeats the key
			// but can differ from it, a Russian description, and a fourth value from the set
			// "dlzka", "plocha", "угол", "обьем" and "число".
			calculations[i++] = new Calculation("a", "a", "сторона a", "dlzka");
			calculations[i++] = new Calculation("b", "b", "сторона b", "dlzka");
			calculations[i++] = new Calculation("S", "S", "площадь", "plocha");
			calculations[i++] = new Calculation("O", "O", "периметр", "dlzka");
			calculations[i++] = new Calculation("u", "u", "диаганаль", "dlzka");
			// This key is a Cyrillic word rather than a short ASCII letter, and every branch that
			// has this entry uses the same spelling for both the key and the second string.
			calculations[i++] = new Calculation("радиус", "радиус", "r описаная окружность", "dlzka");
		}

		// Same six-slot size as the branch above but a different set: "b" is dropped and "p" is
		// appended last, so slot positions do not line up between the two shapes.
		if (currentName() == "ctverec") {
			calculations = new Calculation[6];
			fieldCount = 6;
			calculations[i++] = new Calculation("a", "a", "сторона a", "dlzka");
			calculations[i++] = new Calculation("S", "S", "площадь", "plocha");
			calculations[i++] = new Calculation("O", "O", "периметр", "dlzka");
			calculations[i++] = new Calculation("u", "u", "диаганаль", "dlzka");
			calculations[i++] = new Calculation("радиус", "радиус", "r описаная окружность", "dlzka");
			calculations[i++] = new Calculation("p", "p", "p вписаная окружность", "dlzka");
		}

		// Four entries. The key "d" appears here and in the later solid branches with the same
		// description pattern, but its slot index differs per shape.
		if (currentName() == "kruh") {
			calculations = new Calculation[4];
			fieldCount = 4;
			calculations[i++] = new Calculation("радиус", "радиус", "радиус", "dlzka");
			calculations[i++] = new Calculation("d", "d", "диаметр", "dlzka");
			calculations[i++] = new Calculation("S", "S", "площадь S", "plocha");
			calculations[i++] = new Calculation("O", "O", "длина окружности", "dlzka");
		}

		// Eight entries. "vysec" and the "usec" branch below share the same eight keys in a
		// different order: here both angle entries come before "l", while "usec" puts "l" second.
		if (currentName() == "vysec") {
			calculations = new Calculation[8];
			fieldCount = 8;
			calculations[i++] = new Calculation("радиус", "радиус", "радиус", "dlzka");
			// Degree and radian angles are separate entries: key "alfaS" with second string
			// "alfa°", and key "alfa" for the radian value. This pairing repeats in most later
			// branches, though not always in the same relative order.
			calculations[i++] = new Calculation("alfaS", "alfa°", "угол alfa   °", "угол");
			calculations[i++] = new Calculation("alfa", "alfa", "угол alfa   rad.", "угол");
			calculations[i++] = new Calculation("l", "l", "длина дуги", "dlzka");
			calculations[i++] = new Calculation("S", "S", "площадь", "plocha");
			calculations[i++] = new Calculation("O", "O", "периметр сектора", "dlzka");
			calculations[i++] = new Calculation("t", "t", "длина хорды", "dlzka");
			calculations[i++] = new Calculation("v", "v", "стрелка дуги", "dlzka");
		}

		// Same key set as "vysec" but with "l" in slot 1 and the angles in slots 2 and 3, so a
		// slot index does not identify the same quantity in both shapes.
		if (currentName() == "usec") {
			calculations = new Calculation[8];
			fieldCount = 8;
			calculations[i++] = new Calculation("радиус", "радиус", "радиус", "dlzka");
			calculations[i++] = new Calculation("l", "l", "длина дуги l", "dlzka");
			calculations[i++] = new Calculation("alfaS", "alfa°", "угол alfa   °", "угол");
			calculations[i++] = new Calculation("alfa", "alfa", "угол alfa   rad.", "угол");
			calculations[i++] = new Calculation("S", "S", "площадь S", "plocha");
			calculations[i++] = new Calculation("O", "O", "периметр сегмента", "dlzka");
			calculations[i++] = new Calculation("t", "t", "длина хорды", "dlzka");
			calculations[i++] = new Calculation("v", "v", "стрелка дуги", "dlzka");
		}

		// Three entries, the smallest table of any branch.
		if (currentName() == "mezikruzi") {
			calculations = new Calculation[3];
			fieldCount = 3;
			calculations[i++] = new Calculation("r1", "r1", "r меньший радиус", "dlzka");
			calculations[i++] = new Calculation("r2", "r2", "r большой радиус", "dlzka");
			calculations[i++] = new Calculation("S", "S", "площадь кольца", "plocha");
		}

		// Eleven entries. The radian pair "alfa"/"beta" is listed before the degree pair
		// "alfaS"/"betaS".
		if (currentName() == "kosoctverec") {
			calculations = new Calculation[11];
			fieldCount = 11;
			calculations[i++] = new Calculation("a", "a", "сторона a", "dlzka");
			calculations[i++] = new Calculation("v", "v", "высота", "dlzka");
			calculations[i++] = new Calculation("e", "e", "большая диаганаль", "dlzka");
			calculations[i++] = new Calculation("f", "f", "малая диаганаль", "dlzka");
			calculations[i++] = new Calculation("alfa", "alfa", "меньший угол  rad.", "угол");
			calculations[i++] = new Calculation("beta", "beta", "больший угол  rad.", "угол");
			calculations[i++] = new Calculation("alfaS", "alfa°", "меньший угол  °", "угол");
			calculations[i++] = new Calculation("betaS", "beta°", "больший угол  °", "угол");
			calculations[i++] = new Calculation("p", "p", "r вписаная окружность", "dlzka");
			calculations[i++] = new Calculation("S", "S", "площадь", "plocha");
			calculations[i++] = new Calculation("O", "O", "периметр", "dlzka");

		}

		// Twelve entries. Compared with "kosoctverec" there are separate sides "a" and "b" and two
		// heights "va" and "vb", and there is no "p" entry.
		if (currentName() == "rovnobeznik") {
			calculations = new Calculation[12];
			fieldCount = 12;
			calculations[i++] = new Calculation("a", "a", "сторона a", "dlzka");
			calculations[i++] = new Calculation("b", "b", "сторона b", "dlzka");
			calculations[i++] = new Calculation("va", "va", "высота к стороне а", "dlzka");
			calculations[i++] = new Calculation("vb", "vb", "высота к стороне b", "dlzka");
			calculations[i++] = new Calculation("e", "e", "большая диаганаль", "dlzka");
			calculations[i++] = new Calculation("f", "f", "малая диаганаль", "dlzka");
			calculations[i++] = new Calculation("alfa", "alfa", "меньший угол  rad.", "угол");
			calculations[i++] = new Calculation("beta", "beta", "больший угол  rad.", "угол");
			calculations[i++] = new Calculation("alfaS", "alfa°", "меньший угол  °", "угол");
			calculations[i++] = new Calculation("betaS", "beta°", "больший угол  °", "угол");
			calculations[i++] = new Calculation("S", "S", "площадь", "plocha");
			calculations[i++] = new Calculation("O", "O", "периметр", "dlzka");

		}

		// Thirteen entries, including keys "ra", "z", "vz" and "vr" that no other branch uses.
		if (currentName() == "rrtrojuhelnik") {
			calculations = new Calculation[13];
			fieldCount = 13;
			calculations[i++] = new Calculation("ra", "ra", "сторона r", "dlzka");
			calculations[i++] = new Calculation("z", "z", "основание z", "dlzka");
			calculations[i++] = new Calculation("vz", "vz", "высота к основанию", "dlzka");
			calculations[i++] = new Calculation("vr", "vr", "высота к сторонам", "dlzka");
			calculations[i++] = new Calculation("alfa", "alfa", "угол alfa   rad.", "угол");
			calculations[i++] = new Calculation("gama", "gama", "угол gama   rad.", "угол");
			calculations[i++] = new Calculation("alfaS", "alfa°", "угол alfa   °", "угол");
			calculations[i++] = new Calculation("gamaS", "gama°", "угол gama   °", "угол");
			calculations[i++] = new Calculation("p", "p", "r вписаная окружность", "dlzka");
			calculations[i++] = new Calculation("радиус", "радиус", "r описаная окружность", "dlzka");
			calculations[i++] = new Calculation("S", "S", "площадь", "plocha");
			calculations[i++] = new Calculation("s", "s", "полупериметр", "dlzka");
			calculations[i++] = new Calculation("O", "O", "периметр", "dlzka");
		}

		// Seven entries, with "s" and "O" both present as separate length entries.
		if (currentName() == "rstrojuhelnik") {
			calculations = new Calculation[7];
			fieldCount = 7;
			calculations[i++] = new Calculation("a", "a", "сторона a", "dlzka");
			calculations[i++] = new Calculation("va", "va", "высота к стороне а", "dlzka");
			calculations[i++] = new Calculation("p", "p", "r вписаная окружность", "dlzka");
			calculations[i++] = new Calculation("радиус", "радиус", "r описаная окружность", "dlzka");
			calculations[i++] = new Calculation("S", "S", "площадь", "plocha");
			calculations[i++] = new Calculation("s", "s", "полупериметр", "dlzka");
			calculations[i++] = new Calculation("O", "O", "периметр", "dlzka");
		}

		// Sixteen entries. Several second strings differ from their keys, for example "va" shown
		// as "v(a)" and "ca" as "c(a)", so key and second string cannot be treated as the same
		// value.
		if (currentName() == "putrojuhelnik") {
			calculations = new Calculation[16];
			fieldCount = 16;
			calculations[i++] = new Calculation("a", "a", "катет а", "dlzka");
			calculations[i++] = new Calculation("b", "b", "катет b", "dlzka");
			calculations[i++] = new Calculation("c", "c", "гипотенуза  c", "dlzka");
			calculations[i++] = new Calculation("va", "v(a)", "высота к стороне а", "dlzka");
			calculations[i++] = new Calculation("vb", "v(b)", "высота к стороне b", "dlzka");
			calculations[i++] = new Calculation("vc", "v(c)", "высота к стороне c", "dlzka");
			calculations[i++] = new Calculation("alfa", "alfa", "угол alfa   rad.", "угол");
			calculations[i++] = new Calculation("beta", "beta", "угол beta   rad.", "угол");
			calculations[i++] = new Calculation("alfaS", "alfa°", "угол alfa   °", "угол");
			calculations[i++] = new Calculation("betaS", "beta°", "угол beta   °", "угол");
			// This entry and the next have identical description text; only their keys "ca"/"cb"
			// and second strings tell them apart.
			calculations[i++] = new Calculation("ca", "c(a)", "часть гипотенузы", "dlzka");
			calculations[i++] = new Calculation("cb", "c(b)", "часть гипотенузы", "dlzka");
			calculations[i++] = new Calculation("p", "p", "r вписаная окружность", "dlzka");
			calculations[i++] = new Calculation("радиус", "радиус", "r описаная окружность", "dlzka");
			calculations[i++] = new Calculation("S", "S", "площадь", "plocha");
			calculations[i++] = new Calculation("O", "O", "периметр", "dlzka");

		}

		// Six entries, a subset of the keys used by "putrojuhelnik".
		if (currentName() == "rrputrojuhelnik") {
			calculations = new Calculation[6];
			fieldCount = 6;
			calculations[i++] = new Calculation("a", "a", "катет а", "dlzka");
			calculations[i++] = new Calculation("c", "c", "гипотенуза  c", "dlzka");
			calculations[i++] = new Calculation("p", "p", "r вписаная окружность", "dlzka");
			calculations[i++] = new Calculation("радиус", "радиус", "r описаная окружность", "dlzka");
			calculations[i++] = new Calculation("S", "S", "площадь", "plocha");
			calculations[i++] = new Calculation("O", "O", "периметр", "dlzka");
		}

		// Eighteen entries, the largest array any branch allocates.
		if (currentName() == "lichobeznik") {
			calculations = new Calculation[18];
			fieldCount = 18;
			calculations[i++] = new Calculation("a", "a", "сторона a - длинное основание", "dlzka");
			calculations[i++] = new Calculation("b", "b", "сторона b", "dlzka");
			calculations[i++] = new Calculation("c", "c", "сторона c - короткое основание", "dlzka");
			calculations[i++] = new Calculation("d", "d", "сторона d", "dlzka");
			calculations[i++] = new Calculation("v", "v", "высота", "dlzka");
			calculations[i++] = new Calculation("s", "s", "средняя линия", "dlzka");
			calculations[i++] = new Calculation("e", "e", "диаганаль (=AC)", "dlzka");
			calculations[i++] = new Calculation("f", "f", "диаганаль (=BD)", "dlzka");
			calculations[i++] = new Calculation("alfa", "alfa", "угол alfa   rad.", "угол");
			calculations[i++] = new Calculation("beta", "beta", "угол beta   rad.", "угол");
			calculations[i++] = new Calculation("gama", "gama", "угол gama   rad.", "угол");
			calculations[i++] = new Calculation("delta", "delta", "угол delta   rad.", "угол");
			calculations[i++] = new Calculation("alfaS", "alfa°", "угол alfa   °", "угол");
			calculations[i++] = new Calculation("betaS", "beta°", "угол beta   °", "угол");
			calculations[i++] = new Calculation("gamaS", "gama°", "угол gama   °", "угол");
			calculations[i++] = new Calculation("deltaS", "delta°", "угол delta   °", "угол");
			calculations[i++] = new Calculation("S", "S", "площадь", "plocha");
			calculations[i++] = new Calculation("O", "O", "периметр", "dlzka");
		}

		// Twelve entries. Slot 1 uses the Cyrillic key with a side description instead of the "b"
		// key used by "lichobeznik".
		if (currentName() == "rlichobeznik") {
			calculations = new Calculation[12];
			fieldCount = 12;
			calculations[i++] = new Calculation("a", "a", "сторона a - длинное основание", "dlzka");
			calculations[i++] = new Calculation("радиус", "радиус", "сторона r", "dlzka");
			calculations[i++] = new Calculation("c", "c", "сторона c - короткое основание", "dlzka");
			calculations[i++] = new Calculation("v", "v", "высота", "dlzka");
			calculations[i++] = new Calculation("s", "s", "средняя линия", "dlzka");
			calculations[i++] = new Calculation("e", "e", "диаганаль", "dlzka");
			calculations[i++] = new Calculation("alfa", "alfa", "угол alfa   rad.", "угол");
			calculations[i++] = new Calculation("beta", "beta", "угол beta   rad.", "угол");
			calculations[i++] = new Calculation("alfaS", "alfa°", "угол alfa   °", "угол");
			calculations[i++] = new Calculation("betaS", "beta°", "угол beta   °", "угол");
			calculations[i++] = new Calculation("S", "S", "площадь", "plocha");
			calculations[i++] = new Calculation("O", "O", "периметр", "dlzka");
		}

		// Seventeen entries. The degree keys here are spelled "alfas", "betas" and "gamas" with a
		// lowercase s, unlike "alfaS" in other branches, so matching on keys must use these exact
		// spellings.
		if (currentName() == "vstrojuhelnik") {
			calculations = new Calculation[17];
			fieldCount = 17;
			calculations[i++] = new Calculation("a", "a", "сторона a", "dlzka");
			calculations[i++] = new Calculation("b", "b", "сторона b", "dlzka");
			calculations[i++] = new Calculation("c", "c", "сторона c", "dlzka");
			calculations[i++] = new Calculation("alfa", "alfa", "угол alfa   rad.", "угол");
			calculations[i++] = new Calculation("beta", "beta", "угол beta   rad.", "угол");
			calculations[i++] = new Calculation("gama", "gama", "угол gama   rad.", "угол");
			calculations[i++] = new Calculation("alfas", "alfa°", "угол alfa   °", "угол");
			calculations[i++] = new Calculation("betas", "beta°", "угол beta   °", "угол");
			calculations[i++] = new Calculation("gamas", "gama°", "угол gama   °", "угол");
			calculations[i++] = new Calculation("va", "va", "высота к стороне а", "dlzka");
			calculations[i++] = new Calculation("vb", "vb", "высота к стороне b", "dlzka");
			calculations[i++] = new Calculation("vc", "vc", "высота к стороне c", "dlzka");
			calculations[i++] = new Calculation("радиус", "радиус", "r описаная окружность", "dlzka");
			calculations[i++] = new Calculation("p", "p", "r вписаная окружность", "dlzka");
			calculations[i++] = new Calculation("S", "S", "площадь", "plocha");
			calculations[i++] = new Calculation("s", "s", "полупериметр", "dlzka");
			calculations[i++] = new Calculation("O", "O", "периметр", "dlzka");
		}

		// Fourteen entries. The degree entries come before the radian ones, and their second
		// strings carry a space before the degree sign, as in "alfa °".
		if (currentName() == "deltoid") {
			calculations = new Calculation[14];
			fieldCount = 14;
			calculations[i++] = new Calculation("a", "a", "сторона a", "dlzka");
			calculations[i++] = new Calculation("b", "b", "сторона b", "dlzka");
			calculations[i++] = new Calculation("e", "e", "малая диаганаль", "dlzka");
			calculations[i++] = new Calculation("f", "f", "большая диаганаль", "dlzka");
			calculations[i++] = new Calculation("S", "S", "площадь", "plocha");
			calculations[i++] = new Calculation("O", "O", "периметр", "dlzka");
			calculations[i++] = new Calculation("x", "x", "верхняя часть f", "dlzka");
			calculations[i++] = new Calculation("y", "y", "нижняя часть f", "dlzka");
			calculations[i++] = new Calculation("alfas", "alfa °", "лев и прав углы  °", "угол");
			calculations[i++] = new Calculation("betas", "beta °", "нижний угол °", "угол");
			calculations[i++] = new Calculation("gamas", "gama °", "верхний угол °", "угол");
			calculations[i++] = new Calculation("alfa", "alfa", "лев и прав углы  rad", "угол");
			calculations[i++] = new Calculation("beta", "beta", "нижний угол  rad", "угол");
			calculations[i++] = new Calculation("gama", "gama", "верхний угол  rad", "угол");
		}

		// Ten entries. The first two use "число" as the fourth value, and key "x" has the
		// differing second string "N".
		if (currentName() == "nuhelnik") {
			calculations = new Calculation[10];
			fieldCount = 10;
			calculations[i++] = new Calculation("n", "n", "число углов", "число");
			calculations[i++] = new Calculation("x", "N", "число диаганалей", "число");
			calculations[i++] = new Calculation("a", "a", "длина стороны", "dlzka");
			calculations[i++] = new Calculation("радиус", "радиус", "r описаная окружность", "dlzka");
			calculations[i++] = new Calculation("p", "p", "r вписаная окружность", "dlzka");
			calculations[i++] = new Calculation("u", "u", "диаганаль", "dlzka");
			calculations[i++] = new Calculation("S", "S", "площадь", "plocha");
			calculations[i++] = new Calculation("O", "O", "периметр", "dlzka");
			calculations[i++] = new Calculation("alfa", "alfa", "внутренний угол  rad.", "угол");
			calculations[i++] = new Calculation("alfaS", "alfa°", "внутренний угол  °", "угол");
		}

		// Fifteen entries. "O" sits among the sides, the angles follow it, and the two diagonal
		// keys "u1" and "u2" come last.
		if (currentName() == "vsstvoruhelnik") {
			calculations = new Calculation[15];
			fieldCount = 15;
			calculations[i++] = new Calculation("a", "a", "сторона a", "dlzka");
			calculations[i++] = new Calculation("b", "b", "сторона b", "dlzka");
			calculations[i++] = new Calculation("c", "c", "сторона c", "dlzka");
			calculations[i++] = new Calculation("d", "d", "сторона d", "dlzka");
			calculations[i++] = new Calculation("O", "O", "периметр", "dlzka");
			calculations[i++] = new Calculation("alfa", "alfa", "угол alfa   rad.", "угол");
			calculations[i++] = new Calculation("beta", "beta", "угол alfa   rad.", "угол");
			calculations[i++] = new Calculation("gama", "gama", "угол gama   rad.", "угол");
			calculations[i++] = new Calculation("delta", "delta", "угол delta   rad.", "угол");
			calculations[i++] = new Calculation("alfaS", "alfa°", "угол alfa   °", "угол");
			calculations[i++] = new Calculation("betaS", "beta°", "угол alfa   °", "угол");
			calculations[i++] = new Calculation("gamaS", "gama°", "угол gama   °", "угол");
			calculations[i++] = new Calculation("deltaS", "delta°", "угол delta   °", "угол");
			calculations[i++] = new Calculation("u1", "u1", "диаганаль (=AC)", "dlzka");
			calculations[i++] = new Calculation("u2", "u2", "диаганаль (=BD)", "dlzka");
		}

		// Key "u2" has second string "U" here, while in "kvadr" the same "U" belongs to key "u4",
		// so a second string does not identify an entry across shapes.
		if (currentName() == "krychle") {
			calculations = new Calculation[5];
			fieldCount = 5;
			calculations[i++] = new Calculation("a", "a", "ребро a", "dlzka");
			calculations[i++] = new Calculation("u", "u", "диаганаль на грани u", "dlzka");
			calculations[i++] = new Calculation("u2", "U", "диаганаль в теле U", "dlzka");
			calculations[i++] = new Calculation("V", "V", "обьем тела", "обьем");
			calculations[i++] = new Calculation("S", "S", "поверхность тела", "plocha");
		}

		// Nine entries. Key "u2" is a plain face-diagonal entry here, unlike in "krychle".
		if (currentName() == "kvadr") {
			calculations = new Calculation[9];
			fieldCount = 9;
			calculations[i++] = new Calculation("a", "a", "ребро a", "dlzka");
			calculations[i++] = new Calculation("b", "b", "ребро b", "dlzka");
			calculations[i++] = new Calculation("c", "c", "ребро c", "dlzka");
			calculations[i++] = new Calculation("u1", "u1", "диаганаль на грани u1", "dlzka");
			calculations[i++] = new Calculation("u2", "u2", "диаганаль на грани u2", "dlzka");
			calculations[i++] = new Calculation("u3", "u3", "диаганаль на грани u3", "dlzka");
			calculations[i++] = new Calculation("u4", "U", "диаганаль в теле U", "dlzka");
			calculations[i++] = new Calculation("V", "V", "обьем тела", "обьем");
			calculations[i++] = new Calculation("S", "S", "поверхность тела", "plocha");
		}

		// Eight entries. The keys "Spl", "Spo" and "Opo" introduced here recur in the prism and
		// pyramid branches below.
		if (currentName() == "rvalec") {
			calculations = new Calculation[8];
			fieldCount = 8;
			calculations[i++] = new Calculation("радиус", "радиус", "r основания", "dlzka");
			calculations[i++] = new Calculation("d", "d", "диаметр основания", "dlzka");
			calculations[i++] = new Calculation("v", "v", "высота", "dlzka");
			calculations[i++] = new Calculation("S", "S", "поверхность", "plocha");
			calculations[i++] = new Calculation("V", "V", "обьем", "обьем");
			calculations[i++] = new Calculation("Spl", "Spl", "площадь боковой поверхн.", "plocha");
			calculations[i++] = new Calculation("Spo", "Spo", "площадь основания верхнего", "plocha");
			calculations[i++] = new Calculation("Opo", "Opo", "периметр основания верхнего", "dlzka");
		}

		// Nine entries: the "rvalec" keys plus "s" inserted after "v".
		if (currentName() == "rkuzel") {
			calculations = new Calculation[9];
			fieldCount = 9;
			calculations[i++] = new Calculation("радиус", "радиус", "r основания", "dlzka");
			calculations[i++] = new Calculation("d", "d", "диаметр основания", "dlzka");
			calculations[i++] = new Calculation("v", "v", "высота", "dlzka");
			calculations[i++] = new Calculation("s", "s", "высота к плоскости", "dlzka");
			calculations[i++] = new Calculation("S", "S", "поверхность", "plocha");
			calculations[i++] = new Calculation("V", "V", "обьем", "обьем");
			calculations[i++] = new Calculation("Spl", "Spl", "площадь боковой поверхн.", "plocha");
			calculations[i++] = new Calculation("Spo", "Spo", "площадь основания верхнего", "plocha");
			calculations[i++] = new Calculation("Opo", "Opo", "периметр основания верхнего", "dlzka");
		}

		// Thirteen entries. Starts with the "число" entry "n", then combines base-polygon keys
		// with the solid's keys.
		if (currentName() == "phranol") {
			calculations = new Calculation[13];
			fieldCount = 13;
			calculations[i++] = new Calculation("n", "n", "число стен (граней)", "число");
			calculations[i++] = new Calculation("a", "a", "длина стороны основания", "dlzka");
			calculations[i++] = new Calculation("v", "v", "высота", "dlzka");
			calculations[i++] = new Calculation("радиус", "радиус", "r опис. окружн. основания", "dlzka");
			calculations[i++] = new Calculation("p", "p", "r впис. окружн. основания", "dlzka");
			calculations[i++] = new Calculation("Spo", "Spo", "площадь основания нижннго", "plocha");
			calculations[i++] = new Calculation("Opo", "Opo", "периметр основания нижнего", "dlzka");
			calculations[i++] = new Calculation("alfa", "alfa", "внутренний угол  rad.", "угол");
			calculations[i++] = new Calculation("alfaS", "alfa°", "внутренний угол  °", "угол");
			calculations[i++] = new Calculation("Spl", "Spl", "площадь боковой поверхн.", "plocha");
			calculations[i++] = new Calculation("Ss", "Ss", "площадь вертик. граней", "plocha");
			calculations[i++] = new Calculation("S", "S", "поверхность", "plocha");
			calculations[i++] = new Calculation("V", "V", "обьем", "обьем");
		}

		// Six entries, a subset of the "phranol" keys: v, Spo, Opo, Spl, S and V, without n, a or
		// the angles.
		if (currentName() == "hranol") {
			calculations = new Calculation[6];
			fieldCount = 6;
			calculations[i++] = new Calculation("v", "v", "высота", "dlzka");
			calculations[i++] = new Calculation("Spo", "Spo", "площадь основания нижннго", "plocha");
			calculations[i++] = new Calculation("Opo", "Opo", "периметр основания нижнего", "dlzka");
			calculations[i++] = new Calculation("Spl", "Spl", "площадь боковой поверхн.", "plocha");
			calculations[i++] = new Calculation("S", "S", "поверхность", "plocha");
			calculations[i++] = new Calculation("V", "V", "обьем", "обьем");
		}

		// Fifteen entries: the "phranol" key set with "v1" and "h" inserted before "S" and "V".
		if (currentName() == "pjehlan") {
			calculations = new Calculation[15];
			fieldCount = 15;
			calculations[i++] = new Calculation("n", "n", "число стен (граней)", "число");
			calculations[i++] = new Calculation("a", "a", "длина стороны основания", "dlzka");
			calculations[i++] = new Calculation("v", "v", "высота", "dlzka");
			calculations[i++] = new Calculation("радиус", "радиус", "r опис. окружн. основания", "dlzka");
			calculations[i++] = new Calculation("p", "p", "r впис. окружн. основания", "dlzka");
			calculations[i++] = new Calculation("Spo", "Spo", "площадь основания нижннго", "plocha");
			calculations[i++] = new Calculation("Opo", "Opo", "периметр основания нижнего", "dlzka");
			calculations[i++] = new Calculation("alfa", "alfa", "внутр. угол основания  rad.", "угол");
			calculations[i++] = new Calculation("alfaS", "alfa°", "внутр. угол основания  °", "угол");
			calculations[i++] = new Calculation("Spl", "Spl", "площадь боковой поверхн.", "plocha");
			calculations[i++] = new Calculation("Ss", "Ss", "площадь вертик. граней", "plocha");
			calculations[i++] = new Calculation("v1", "v1", "высота грани пирамиды", "dlzka");
			calculations[i++] = new Calculation("h", "h", "длина кромки", "dlzka");
			calculations[i++] = new Calculation("S", "S", "поверхность", "plocha");
			calculations[i++] = new Calculation("V", "V", "обьем", "обьем");
		}

		// Four entries, the same count as "kruh" but with "V" in place of "O".
		if (currentName() == "koule") {
			calculations = new Calculation[4];
			fieldCount = 4;
			calculations[i++] = new Calculation("радиус", "радиус", "радиус", "dlzka");
			calculations[i++] = new Calculation("d", "d", "диаметр", "dlzka");
			calculations[i++] = new Calculation("V", "V", "обьем", "обьем");
			calculations[i++] = new Calculation("S", "S", "поверхность", "plocha");
		}

		// Nine entries using the keys "p1", "p2", "Sp1" and "Sp2", which pair lower and upper
		// bases.
		if (currentName() == "kvrstva") {
			calculations = new Calculation[9];
			fieldCount = 9;
			calculations[i++] = new Calculation("v", "v", "высота шарового сегмента", "dlzka");
			calculations[i++] = new Calculation("радиус", "радиус", "r сферы", "dlzka");
			calculations[i++] = new Calculation("p1", "p1", "r нижнего основания", "dlzka");
			calculations[i++] = new Calculation("p2", "p2", "r верхнего основания", "dlzka");
			calculations[i++] = new Calculation("Sp1", "Sp1", "площадь нижн. основания", "plocha");
			calculations[i++] = new Calculation("Sp2", "Sp2", "площадь верхн. основания", "plocha");
			calculations[i++] = new Calculation("Spl", "Spl", "плщадь бок. пов. усеч. сферы", "plocha");
			calculations[i++] = new Calculation("V", "V", "обьем сферы", "обьем");
			calculations[i++] = new Calculation("S", "S", "поверхность сегмента", "plocha");
		}

		// Seven entries, a single-base variant of the "kvrstva" keys using "p" and "Sp".
		if (currentName() == "kusec") {
			calculations = new Calculation[7];
			fieldCount = 7;
			calculations[i++] = new Calculation("v", "v", "высота шарового сегмента", "dlzka");
			calculations[i++] = new Calculation("радиус", "радиус", "r сферы", "dlzka");
			calculations[i++] = new Calculation("p", "p", "r основания сегмента", "dlzka");
			calculations[i++] = new Calculation("Sp", "Sp", "площадь основания сегмента", "plocha");
			calculations[i++] = new Calculation("Spl", "Spl", "площадь боков. пов. сегмента", "plocha");
			calculations[i++] = new Calculation("V", "V", "обьем сферы", "обьем");
			calculations[i++] = new Calculation("S", "S", "поверхность сегмента", "plocha");
		}

		// Nine entries. The base radii use keys "r1" and "r2", which also appear in "mezikruzi"
		// with different descriptions.
		if (currentName() == "kkuzel") {
			calculations = new Calculation[9];
			fieldCount = 9;
			calculations[i++] = new Calculation("v", "v", "высота усеч. конуса", "dlzka");
			calculations[i++] = new Calculation("s", "s", "длина стороны конуса", "dlzka");
			calculations[i++] = new Calculation("r1", "r1", "r нижнего оснивания", "dlzka");
			calculations[i++] = new Calculation("r2", "r2", "r верхнего основания", "dlzka");
			calculations[i++] = new Calculation("Sp1", "Sp1", "площадь нижн. основания", "plocha");
			calculations[i++] = new Calculation("Sp2", "Sp2", "площадь верхн. основания", "plocha");
			calculations[i++] = new Calculation("Spl", "Spl", "площадь боковой поверхн.", "plocha");
			calculations[i++] = new Calculation("V", "V", "обьем усеч. конуса", "обьем");
			calculations[i++] = new Calculation("S", "S", "поверхность усеч. конуса", "plocha");
		}

		// Eight entries, with side keys "a1" and "a2" unique to this branch.
		if (currentName() == "kjehlan") {
			calculations = new Calculation[8];
			fieldCount = 8;
			calculations[i++] = new Calculation("v", "v", "высота усеченной пирамиды", "dlzka");
			calculations[i++] = new Calculation("a1", "a1", "сторона нижнего основания", "dlzka");
			calculations[i++] = new Calculation("a2", "a2", "сторона верхнего основания", "dlzka");
			calculations[i++] = new Calculation("Sp1", "Sp1", "площадь нижн. основания", "plocha");
			calculations[i++] = new Calculation("Sp2", "Sp2", "площадь верхн. основания", "plocha");
			calculations[i++] = new Calculation("Spl", "Spl", "площадь боковой поверхн. пирамиды", "plocha");
			calculations[i++] = new Calculation("V", "V", "обьем усеч. призмы", "обьем");
			calculations[i++] = new Calculation("S", "S", "поверхность усеч. пирамиды", "plocha");
		}

		// Five entries, the smallest solid table, with "Sp" for its single base.
		if (currentName() == "jehlan") {
			calculations = new Calculation[5];
			fieldCount = 5;
			calculations[i++] = new Calculation("v", "v", "высота пирамиды", "dlzka");
			calculations[i++] = new Calculation("Sp", "Sp", "площадь основания нижннго", "plocha");
			calculations[i++] = new Calculation("Spl", "Spl", "площадь боковой поверхн.", "plocha");
			calculations[i++] = new Calculation("S", "S", "поверхность", "plocha");
			calculations[i++] = new Calculation("V", "V", "обьем", "обьем");
		}

		// These start values are applied after the table is built, for every call whether or not a
		// key matched. fieldIndex and itemOffset are fixed at 15 and 20 and do not depend on
		// fieldCount.
		cursor = 0;
		fieldIndex = 15;
		itemOffset = 20;

		// picture of the selected shape, if there is one
		background = null;
		// The path is "/" plus the figure's name plus "1.png", so a Figure named "x" loads
		// "/x1.png" from the application's resources. An IOException is swallowed and leaves
		// background at the null set just before, so a failed load never keeps the previous
		// shape's picture.
		try {
			// formulas[order[shapeIndex]] is evaluated inside the try. An out-of-range shapeIndex
			// or order value, or a null Figure, raises an unchecked exception that the IOException
			// catch does not handle.
			background = Image
					.createImage("/" + this.formulas[order[shapeIndex]].name + "1.png");
		} catch (IOException e) {
		}
		// Example: a picture 40 pixels high gives cursorX2 = 40 + 5 = 45. Without a picture,
		// cursorX2 starts at 0.
		if (null == background)
			cursorX2 = 0;
		else
			cursorX2 = background.getHeight() + 5;
		// Reset regardless of the picture, so only the horizontal start value depends on whether
		// an image was loaded.
		cursorY2 = 0;
	}

}
