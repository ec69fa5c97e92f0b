/*
 * Solves geometry problems by repeated substitution: solve() picks the block of formulas for the
 * figure returned by currentName() and runs it in passes. Each line pairs a field key with an
 * expression built from other keys read through fGetText, and fZmText receives that pair. Passes
 * repeat while chb reports a change, within a limit set by nVc, and the hard cap of 100 passes
 * turns into err. Before the passes, solve() runs the preparation calls in a fixed order;
 * afterwards it runs roundResults() and repaint(), so the canvas draws only the state left after
 * the last pass.
 */
package unnamed;

import Matikar.MainCl;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Image;

/**
 * A Canvas that the shown solver drives: solve() ends with repaint(), so the state its passes
 * leave is redrawn on this same canvas.
 */
public final class CalcCanvas extends Canvas implements CommandListener, Runnable
{
	public MainCl midlet;
	public int yp;
	public int nb;
	public int shch;
	public int sbs;
	public Amedit[] bp;
	/**
	 * Sets the pass budget: solve() allows at most nVc + 1 passes, so a value that needs several
	 * chained formulas can reach the last field.
	 */
	public int nVc;
	public Image tmpI;
	public int rlc;
	public int scY;
	public int nc;
	public int xWc;
	public int k;
	/**
	 * Cleared at the start of every solve() call, before the first pass.
	 */
	public boolean bl;
	/**
	 * Change flag for the current pass: solve() sets it to false before each pass, and if it is
	 * still false after the pass the loop stops.
	 */
	public boolean chb;
	/**
	 * Error flag for one solve() call: cleared before the loop and set when the pass counter
	 * reaches 100; when set, it ends the loop and causes the clenvf(true) call after it.
	 */
	public boolean err;
	/**
	 * Pass counter, raised by one at the top of every pass; solve() also overwrites it with pm to
	 * end the loop early.
	 */
	public int it;
	/**
	 * Upper bound of the pass loop, nVc + 1; assigning it to `it` is how solve() leaves the loop,
	 * because the loop runs only while it < pm.
	 */
	public int pm;

	/**
	 * Runs every formula of the current figure, pass after pass, until a pass gives no change, the
	 * budget of nVc + 1 passes runs out or the cap of 100 is hit; it then rounds and redraws. The
	 * blocks are separate ifs, not else-ifs, so currentName() is called once per block on every
	 * pass.
	 */
	private void solve()
	{
		// The three preparation calls always run in this order, before the flags are reset and
		// before the first formula pass reads any field.
		resetLinks();
		clenvf(true);
		clearEmptyFields();

		// The flags are reset on every call, so an err left by an earlier solve() never ends this
		// run early.
		bl = false;
		err = false;
		// Example: with nVc = 5, pm is 6, so the loop runs at most 6 passes; the cap of 100 below
		// can fire only when pm reaches 100, that is when nVc is at least 99.
		pm = nVc + 1;
		it = 0;
		// Повторяем формулы, пока находятся новые значения; после 100 проходов - ошибка
		while (it < pm)
		{
			// Raised before the checks at the end of the pass, so on the first pass `it` is 1 when
			// it is compared with 100.
			it++;
			// chb must be false before this pass's formulas run; the test after all blocks reads
			// whatever those formulas leave in it.
			chb = false;
			// The comparison uses == and so tests reference identity: a block runs only when
			// currentName() returns the same String instance as the literal, such as a literal or
			// an interned string. Here the formulas are the relations of a rectangle with sides a
			// and b: S = a·b, O = 2(a + b), diagonal u = √(a² + b²), радиус = u / 2.
			if (currentName() == "obdelnik")
			{
				// Each quantity is given several formulas, one per set of known inputs, so
				// whichever pair the user gives, some line can produce the rest; a value made by a
				// later line feeds earlier lines on the next pass.
				fZmText("a", fGetText("S") / fGetText("b"));
				fZmText("a", fGetText("O") / 2 - fGetText("b"));
				fZmText("a", Math.sqrt(fGetText("u") * fGetText("u") - fGetText("b")
						* fGetText("b")));
				fZmText("b", fGetText("S") / fGetText("a"));
				fZmText("b", fGetText("O") / 2 - fGetText("a"));
				fZmText("b", Math.sqrt(fGetText("u") * fGetText("u") - fGetText("a")
						* fGetText("a")));
				fZmText("u", Math.sqrt(fGetText("a") * fGetText("a") + fGetText("b")
						* fGetText("b")));
				fZmText("u", fGetText("радиус") * 2);
				fZmText("S", fGetText("a") * fGetText("b"));
				fZmText("O", 2 * (fGetText("a") + fGetText("b")));
				fZmText("радиус", fGetText("u") / 2);
				// a and b are the two roots of x² − (O/2)x + S = 0, recovered from O and S alone.
				// Example: O = 14, S = 12 gives O²/4 − 4S = 49 − 48 = 1, so the roots are (7 +
				// 1)/2 = 4 and (7 − 1)/2 = 3; the larger one goes to whichever of a and b is
				// already larger.
				if (fGetText("a") > fGetText("b"))
				{
					fZmText("a", (fGetText("O") / 2 + Math.sqrt(fGetText("O") * fGetText("O")
							/ 4 - 4 * fGetText("S"))) / 2);
					fZmText("b", (fGetText("O") / 2 - Math.sqrt(fGetText("O") * fGetText("O")
							/ 4 - 4 * fGetText("S"))) / 2);
				}
				// This is a separate if, not an else, so it tests whatever values the first branch
				// left; with a = 4 and b = 3 after the first branch it stays false.
				if (fGetText("a") <= fGetText("b"))
				{
					fZmText("b", (fGetText("O") / 2 + Math.sqrt(fGetText("O") * fGetText("O")
							/ 4 - 4 * fGetText("S"))) / 2);
					fZmText("a", (fGetText("O") / 2 - Math.sqrt(fGetText("O") * fGetText("O")
							/ 4 - 4 * fGetText("S"))) / 2);
				}
			}
			// Circle relations on радиус: S = π·r², O = 2π·r, d = 2r and their inverses. Example:
			// радиус 2 gives S = 4π ≈ 12.566, O ≈ 12.566 and d = 4.
			if (currentName() == "kruh")
			{
				fZmText("S", Math.PI * fGetText("радиус") * fGetText("радиус"));
				fZmText("O", 2 * Math.PI * fGetText("радиус"));
				fZmText("радиус", Math.sqrt(fGetText("S") / (Math.PI)));
				fZmText("радиус", fGetText("O") / (2 * Math.PI));
				fZmText("d", 2 * fGetText("радиус"));
				fZmText("радиус", fGetText("d") / 2);
			}
			// Sector of a circle with radius радиус and central angle alfaS in degrees (alfa in
			// radians), arc l, area S, perimeter O = 2r + l and chord t. Example: r = 3, alfaS =
			// 60 gives l = 2π·3/360·60 = π ≈ 3.1416, S = r·l/2 ≈ 4.712 and O ≈ 9.142.
			if (currentName() == "vysec")
			{
				fZmText("l", 2 * Math.PI * fGetText("радиус") / 360 * fGetText("alfaS"));
				fZmText("l", 2 * fGetText("S") / fGetText("радиус"));
				fZmText("alfaS", fGetText("l") * 360 / (2 * Math.PI * fGetText("радиус")));
				fZmText("alfaS", fGetText("S") * 360 / (Math.PI * fGetText("радиус")
						* fGetText("радиус")));
				fZmText("S", Math.PI * fGetText("радиус") * fGetText("радиус")
						* fGetText("alfaS") / 360);
				fZmText("S", fGetText("радиус") * fGetText("l") / 2);
				fZmText("радиус", 2 * fGetText("S") / fGetText("l"));
				fZmText("радиус", fGetText("l") * 360 / (2 * fGetText("alfaS") * Math.PI));
				fZmText("радиус", Math.sqrt(fGetText("S") * 360 / (fGetText("alfaS") * Math.PI)));
				// The degree and radian keys are converted in both directions, so an angle given
				// in either unit fills the other; the sin, cos and arccos lines below all work on
				// the radian key alfa.
				fZmText("alfa", Math.toRadians(fGetText("alfaS")));
				fZmText("alfaS", Math.toDegrees(fGetText("alfa")));
				fZmText("O", 2 * fGetText("радиус") + fGetText("l"));
				// Chord from radius and angle: r·sin(alfa)/sin((π − alfa)/2) equals
				// 2r·sin(alfa/2). Example: r = 3, alfa = 60° gives t = 3·0.866/0.866 = 3.
				fZmText("t", fGetText("радиус") * Math.sin(fGetText("alfa"))
						/ Math.sin((Math.PI - fGetText("alfa")) / 2));
				fZmText("радиус", fGetText("t") * Math.sin((Math.PI - fGetText("alfa")) / 2)
						/ Math.sin(fGetText("alfa")));
				// Law of cosines in the triangle of two radii and the chord: cos(alfa) = 1 −
				// t²/(2r²); with t = 3 and r = 3 the argument is 0.5, which is 60°.
				fZmText("alfa", arccos(1 - fGetText("t") * fGetText("t") / (2
						* fGetText("радиус") * fGetText("радиус"))));
				fZmText("радиус", (fGetText("O") - fGetText("l")) / 2);
				fZmText("l", fGetText("O") - 2 * fGetText("радиус"));
				// From O = 2r + l and S = r·l/2 follows 2r² − O·r + 2S = 0, and this line takes
				// the root with +√(O² − 16S). Example: O ≈ 9.1416 and S ≈ 4.712 give √(83.57 −
				// 75.40) ≈ 2.858, so r ≈ (9.1416 + 2.858)/4 ≈ 3.0.
				fZmText("радиус", (fGetText("O") + Math.sqrt(fGetText("O") * fGetText("O") - 16
						* fGetText("S"))) / 4);
				// v is the distance from the centre to the chord: v² + (t/2)² = r². Example: r =
				// 3, t = 3 gives v = √(9 − 2.25) ≈ 2.598; the next two lines invert this for r and
				// t.
				fZmText("v", Math.sqrt(fGetText("радиус") * fGetText("радиус") - fGetText("t")
						* fGetText("t") / 4));
				fZmText("радиус", Math.sqrt(fGetText("v") * fGetText("v") + fGetText("t")
						* fGetText("t") / 4));
				fZmText("t", 2 * Math.sqrt(fGetText("радиус") * fGetText("радиус") - fGetText("v")
						* fGetText("v")));
				// Radius from v and the angle: v is the side next to the half angle alfa/2, so r =
				// v/cos(alfa/2), written as sin(π/2 − alfa/2).
				fZmText("радиус", fGetText("v") / Math.sin(Math.PI / 2 - fGetText("alfa") / 2));
			}
			// Circular segment cut off by the chord t: area = sector area π·r²·alfaS/360 minus the
			// triangle r²·sin(alfa)/2. Example: r = 3, alfaS = 60 gives 4.712 − 3.897 ≈ 0.815.
			if (currentName() == "usec")
			{
				fZmText("S", Math.PI * (fGetText("радиус") * fGetText("радиус"))
						* fGetText("alfaS") / 360 - (fGetText("радиус") * fGetText("радиус"))
						* Math.sin(fGetText("alfa")) / 2);
				// The area formula solved for r; it uses both alfaS and alfa, so both angle keys
				// must already hold values for this line to use a given S.
				fZmText("радиус", Math.sqrt(fGetText("S")
						/ (Math.PI * fGetText("alfaS") / 360 - Math.sin(fGetText("alfa")) / 2)));
				fZmText("alfa", Math.toRadians(fGetText("alfaS")));
				fZmText("alfaS", Math.toDegrees(fGetText("alfa")));
				fZmText("t", fGetText("радиус") * Math.sin(fGetText("alfa"))
						/ Math.sin((Math.PI - fGetText("alfa")) / 2));
				fZmText("радиус", fGetText("t") * Math.sin((Math.PI - fGetText("alfa")) / 2)
						/ Math.sin(fGetText("alfa")));
				fZmText("alfa", arccos(1 - fGetText("t") * fGetText("t") / (2
						* fGetText("радиус") * fGetText("радиус"))));
				fZmText("l", 2 * Math.PI * fGetText("радиус") / 360 * fGetText("alfaS"));
				// The perimeter of the segment is the chord plus the arc, O = t + l; the next two
				// lines give each part from O and the other.
				fZmText("O", fGetText("t") + fGetText("l"));
				fZmText("t", fGetText("O") - fGetText("l"));
				fZmText("l", fGetText("O") - fGetText("t"));
				fZmText("v", Math.sqrt(fGetText("радиус") * fGetText("радиус") - fGetText("t")
						* fGetText("t") / 4));
				fZmText("радиус", Math.sqrt(fGetText("v") * fGetText("v") + fGetText("t")
						* fGetText("t") / 4));
				fZmText("t", 2 * Math.sqrt(fGetText("радиус") * fGetText("радиус") - fGetText("v")
						* fGetText("v")));
				fZmText("радиус", fGetText("v") / Math.sin(Math.PI / 2 - fGetText("alfa") / 2));
			}
			// Annulus between radii r1 and r2: S = |π(r2² − r1²)|. Example: r2 = 3, r1 = 2 gives S
			// = 5π ≈ 15.71; the absolute value hides the order, but the two inverses below take r1
			// as the inner radius and r2 as the outer one.
			if (currentName() == "mezikruzi")
			{
				fZmText("S", Math.abs(Math.PI * (fGetText("r2") * fGetText("r2") - fGetText("r1")
						* fGetText("r1"))));
				fZmText("r1", Math.sqrt(-fGetText("S") / Math.PI + fGetText("r2") * fGetText("r2")));
				fZmText("r2", Math.sqrt(fGetText("S") / Math.PI + fGetText("r1") * fGetText("r1")));
			}
			// Square relations on side a: S = a², O = 4a, diagonal u = a√2, радиус = u/2 and p =
			// a/2. Example: a = 4 gives S = 16, O = 16, u ≈ 5.657, радиус ≈ 2.828 and p = 2.
			if (currentName() == "ctverec")
			{
				fZmText("a", Math.sqrt(fGetText("S")));
				fZmText("a", fGetText("O") / 4);
				fZmText("a", fGetText("p") * 2);
				fZmText("a", fGetText("u") / Math.sqrt(2));
				fZmText("S", fGetText("a") * fGetText("a"));
				fZmText("S", fGetText("u") * fGetText("u") / 2);
				fZmText("O", 4 * fGetText("a"));
				fZmText("u", fGetText("a") * Math.sqrt(2));
				fZmText("u", Math.sqrt(2 * fGetText("S")));
				fZmText("u", 2 * fGetText("радиус"));
				fZmText("радиус", fGetText("a") / 2 * Math.sqrt(2));
				fZmText("радиус", fGetText("u") / 2);
				fZmText("p", fGetText("a") / 2);
			}
			// Rhombus with side a, height v, diagonals e and f, and angles alfa and beta (degree
			// keys alfaS and betaS, which sum to 180); p is half of v. Example: e = 6, f = 8 gives
			// S = 24 and a = √(9 + 16) = 5.
			if (currentName() == "kosoctverec")
			{
				fZmText("O", fGetText("a") * 4);
				fZmText("S", fGetText("a") * fGetText("v"));
				fZmText("S", fGetText("e") * fGetText("f") / 2);
				fZmText("e", 2 * (fGetText("S") / fGetText("f")));
				fZmText("e", 2 * fGetText("a") * fGetText("v") / fGetText("f"));
				fZmText("f", 2 * (fGetText("S") / fGetText("e")));
				fZmText("f", 2 * fGetText("a") * fGetText("v") / fGetText("e"));
				// Law of sines in the triangle of two sides and diagonal e: e/sin(alfa) =
				// a/sin(beta/2), since the diagonal halves the angle beta; the next lines invert
				// this and give f the same way.
				fZmText("e", fGetText("a") * Math.sin(fGetText("alfa"))
						/ Math.sin(fGetText("beta") / 2));
				fZmText("a", fGetText("e") * Math.sin(fGetText("beta") / 2)
						/ Math.sin(fGetText("alfa")));
				fZmText("a", fGetText("f") * Math.sin(fGetText("alfa") / 2)
						/ Math.sin(fGetText("beta")));
				fZmText("f", fGetText("a") * Math.sin(fGetText("beta"))
						/ Math.sin(fGetText("alfa") / 2));
				fZmText("a", fGetText("O") / 4);
				fZmText("a", fGetText("S") / fGetText("v"));
				fZmText("a", fGetText("e") * fGetText("f") / (2 * fGetText("v")));
				// The diagonals of this figure cross at right angles and halve each other, so a² =
				// (e/2)² + (f/2)². Example: e = 6, f = 8 gives a = 5.
				fZmText("a", Math.sqrt(fGetText("e") * fGetText("e") / 4 + fGetText("f")
						* fGetText("f") / 4));
				fZmText("v", fGetText("S") / fGetText("a"));
				fZmText("v", 2 * fGetText("p"));
				// The height over side a gives sin(alfa) = v/a. Example: v = 4.8, a = 5 gives alfa
				// = arcsin(0.96) ≈ 73.7°.
				fZmText("alfa", arcsin(fGetText("v") / fGetText("a")));
				fZmText("alfa", Math.toRadians(fGetText("alfaS")));
				fZmText("beta", Math.toRadians(fGetText("betaS")));
				fZmText("alfaS", Math.toDegrees(fGetText("alfa")));
				fZmText("alfaS", 180 - fGetText("betaS"));
				fZmText("betaS", Math.toDegrees(fGetText("beta")));
				fZmText("betaS", 180 - fGetText("alfaS"));
				fZmText("p", fGetText("v") / 2);
			}
			// Parallelogram with sides a and b, heights va and vb, angles alfa and beta in radians
			// (alfaS and betaS in degrees), and diagonals e and f: O = 2(a + b), S = a·va = b·vb.
			if (currentName() == "rovnobeznik")
			{
				fZmText("O", 2 * (fGetText("a") + fGetText("b")));
				fZmText("S", fGetText("a") * fGetText("va"));
				fZmText("S", fGetText("b") * fGetText("vb"));
				fZmText("a", fGetText("O") / 2 - fGetText("b"));
				fZmText("a", fGetText("S") / fGetText("va"));
				fZmText("b", fGetText("O") / 2 - fGetText("a"));
				fZmText("b", fGetText("S") / fGetText("vb"));
				// The height to one side is the other side times sin(alfa): va = b·sin(alfa).
				// Example: b = 4, va = 2 gives alfa = arcsin(0.5) = 30°.
				fZmText("alfa", arcsin(fGetText("va") / fGetText("b")));
				fZmText("alfa", arcsin(fGetText("vb") / fGetText("a")));
				fZmText("va", fGetText("b") * Math.sin(fGetText("alfa")));
				fZmText("vb", fGetText("a") * Math.sin(fGetText("alfa")));
				fZmText("b", fGetText("va") / Math.sin(fGetText("alfa")));
				fZmText("a", fGetText("vb") / Math.sin(fGetText("alfa")));
				fZmText("va", fGetText("S") / fGetText("a"));
				fZmText("vb", fGetText("S") / fGetText("b"));
				fZmText("alfaS", Math.toDegrees(fGetText("alfa")));
				fZmText("betaS", Math.toDegrees(fGetText("beta")));
				fZmText("alfa", Math.toRadians(fGetText("alfaS")));
				fZmText("beta", Math.toRadians(fGetText("betaS")));
				// Law of cosines across the parallelogram: f uses the angle beta and e uses alfa.
				// Example: a = 4, b = 3, alfa = 60° gives e = √(16 + 9 − 12) ≈ 3.606.
				fZmText("f", Math.sqrt(fGetText("a") * fGetText("a") + fGetText("b") * fGetText("b")
						- 2 * fGetText("a") * fGetText("b") * Math.cos(fGetText("beta"))));
				fZmText("e", Math.sqrt(fGetText("a") * fGetText("a") + fGetText("b") * fGetText("b")
						- 2 * fGetText("a") * fGetText("b") * Math.cos(fGetText("alfa"))));
				fZmText("alfa", arccos((fGetText("a") * fGetText("a") + fGetText("b")
						* fGetText("b") - fGetText("e") * fGetText("e")) / (2 * fGetText("a")
						* fGetText("b"))));
				fZmText("beta", arccos((fGetText("a") * fGetText("a") + fGetText("b")
						* fGetText("b") - fGetText("f") * fGetText("f")) / (2 * fGetText("a")
						* fGetText("b"))));
				// Neighbouring angles sum to π (180 in the degree keys), so either angle, in
				// either unit, fills the other three.
				fZmText("alfa", Math.PI - fGetText("beta"));
				fZmText("beta", Math.PI - fGetText("alfa"));
				fZmText("alfaS", 180 - fGetText("betaS"));
				fZmText("betaS", 180 - fGetText("alfaS"));
			}
			// Right triangle with legs a and b, hypotenuse c, height vc on c, parts ca and cb of c
			// next to a and b, inradius p and радиус = c/2. Example 3–4–5: S = 6, vc = 2.4, ca =
			// 9/5 = 1.8, cb = 16/5 = 3.2, p = (3 + 4 − 5)/2 = 1 and радиус = 2.5.
			if (currentName() == "putrojuhelnik")
			{
				fZmText("alfa", arcsin(fGetText("a") / fGetText("c")));
				fZmText("alfa", arcsin(fGetText("vc") / fGetText("b")));
				fZmText("alfa", Math.toRadians(fGetText("alfaS")));
				fZmText("beta", arcsin(fGetText("b") / fGetText("c")));
				fZmText("beta", arcsin(fGetText("vc") / fGetText("a")));
				fZmText("beta", Math.toRadians(fGetText("betaS")));
				fZmText("alfaS", Math.toDegrees(fGetText("alfa")));
				fZmText("alfaS", 90 - fGetText("betaS"));
				fZmText("betaS", Math.toDegrees(fGetText("beta")));
				fZmText("betaS", 90 - fGetText("alfaS"));
				fZmText("O", fGetText("a") + fGetText("b") + fGetText("c"));
				fZmText("S", fGetText("c") * fGetText("vc") / 2);
				fZmText("S", fGetText("a") * fGetText("b") / 2);
				fZmText("c", Math.sqrt(fGetText("a") * fGetText("a") + fGetText("b")
						* fGetText("b")));
				// Each leg squared is c times its own part of c (b² = c·cb); with b = 4 and cb =
				// 3.2 this gives c = 16/3.2 = 5.
				fZmText("c", fGetText("b") * fGetText("b") / fGetText("cb"));
				fZmText("c", fGetText("a") * fGetText("a") / fGetText("ca"));
				fZmText("c", fGetText("ca") + fGetText("cb"));
				fZmText("c", fGetText("a") / Math.sin(fGetText("alfa")));
				fZmText("c", fGetText("b") / Math.sin(fGetText("beta")));
				fZmText("c", fGetText("O") - (fGetText("a") + fGetText("b")));
				fZmText("c", 2 * fGetText("S") / fGetText("vc"));
				fZmText("c", 2 * fGetText("радиус"));
				fZmText("a", Math.sqrt(fGetText("c") * fGetText("c") - fGetText("b") * fGetText("b")));
				fZmText("a", Math.sqrt(fGetText("vc") * fGetText("vc") + fGetText("ca")
						* fGetText("ca")));
				fZmText("a", Math.sqrt(fGetText("c") * fGetText("ca")));
				fZmText("a", fGetText("c") * Math.sin(fGetText("alfa")));
				fZmText("a", fGetText("vc") / Math.sin(fGetText("beta")));
				// The height on one leg is the other leg, so va and vb are plain copies of b and
				// a.
				fZmText("a", fGetText("vb"));
				fZmText("a", fGetText("O") - (fGetText("b") + fGetText("c")));
				fZmText("a", 2 * fGetText("S") / fGetText("b"));
				fZmText("a", 2 * fGetText("радиус") * Math.sin(fGetText("alfa")));
				fZmText("b", Math.sqrt(fGetText("c") * fGetText("c") - fGetText("a") * fGetText("a")));
				fZmText("b", Math.sqrt(fGetText("vc") * fGetText("vc") + fGetText("cb")
						* fGetText("cb")));
				fZmText("b", fGetText("c") * Math.sin(fGetText("beta")));
				fZmText("b", fGetText("vc") / Math.sin(fGetText("alfa")));
				fZmText("b", Math.sqrt(fGetText("c") * fGetText("cb")));
				fZmText("b", fGetText("va"));
				fZmText("b", fGetText("O") - (fGetText("a") + fGetText("c")));
				fZmText("b", 2 * fGetText("S") / fGetText("a"));
				fZmText("b", 2 * fGetText("радиус") * Math.sin(fGetText("beta")));
				// vc comes from the small right triangles on either side of the height: vc² = a² −
				// ca². Example: a = 3, ca = 1.8 gives vc = √(9 − 3.24) = 2.4.
				fZmText("vc", Math.sqrt(fGetText("a") * fGetText("a") - fGetText("ca")
						* fGetText("ca")));
				fZmText("vc", Math.sqrt(fGetText("b") * fGetText("b") - fGetText("cb")
						* fGetText("cb")));
				fZmText("vc", Math.sin(fGetText("alfa")) * fGetText("b"));
				fZmText("vc", Math.sin(fGetText("beta")) * fGetText("a"));
				fZmText("vc", 2 * fGetText("S") / fGetText("c"));
				fZmText("va", fGetText("b"));
				fZmText("vb", fGetText("a"));
				fZmText("ca", Math.sqrt(fGetText("a") * fGetText("a") - fGetText("vc")
						* fGetText("vc")));
				fZmText("ca", fGetText("a") * fGetText("a") / fGetText("c"));
				fZmText("ca", fGetText("vc") * fGetText("vc") / fGetText("cb"));
				fZmText("cb", Math.sqrt(fGetText("b") * fGetText("b") - fGetText("vc")
						* fGetText("vc")));
				fZmText("cb", fGetText("b") * fGetText("b") / fGetText("c"));
				fZmText("cb", fGetText("vc") * fGetText("vc") / fGetText("ca"));
				// For a right triangle the inradius is (a + b − c)/2, and the circumradius is half
				// the hypotenuse or abc/(4S). Example 3–4–5: abc/(4S) = 60/24 = 2.5.
				fZmText("p", (fGetText("a") + fGetText("b") - fGetText("c")) / 2);
				fZmText("радиус", fGetText("c") / 2);
				fZmText("радиус", fGetText("a") * fGetText("b") * fGetText("c") / (4 * fGetText("S")));
			}
			// Right triangle with two equal legs a and hypotenuse c: c = a√2 and O = a(2 + √2).
			// Example: a = 1 gives c ≈ 1.414, O ≈ 3.414, S = 0.5, p = (2 − √2)/2 ≈ 0.293 and
			// радиус ≈ 0.707.
			if (currentName() == "rrputrojuhelnik")
			{
				fZmText("O", 2 * fGetText("a") + fGetText("c"));
				fZmText("O", fGetText("a") * (2 + Math.sqrt(2)));
				fZmText("S", (fGetText("a") * fGetText("a") * fGetText("c")) / (4 * fGetText("радиус")));
				fZmText("S", fGetText("a") * fGetText("a") / 2);
				fZmText("S", fGetText("c") * fGetText("c") / 4);
				fZmText("c", 2 * fGetText("радиус"));
				fZmText("c", fGetText("a") * Math.sqrt(2));
				fZmText("c", fGetText("O") - 2 * fGetText("a"));
				fZmText("c", 2 * Math.sqrt(fGetText("S")));
				fZmText("a", fGetText("c") / Math.sqrt(2));
				// This inverts p = a(2 − √2)/2 from below; with p ≈ 0.293 it gives a = 0.586/0.586
				// = 1.
				fZmText("a", (2 * fGetText("p")) / (2 - Math.sqrt(2)));
				fZmText("a", (fGetText("O") - fGetText("c")) / 2);
				fZmText("a", fGetText("O") / (2 + Math.sqrt(2)));
				fZmText("p", fGetText("a") * (2 - Math.sqrt(2)) / 2);
				fZmText("радиус", fGetText("c") / 2);
				fZmText("радиус", fGetText("a") * fGetText("a") * fGetText("c") / (4 * fGetText("S")));
			}
			// Isosceles triangle with legs ra, base z, height vz on the base, height vr on a leg,
			// base angles alfa and apex angle gama, semiperimeter s and inradius p. Example: ra =
			// 5, z = 6 gives vz = √(25 − 9) = 4, O = 16, s = 8, S = 5·6·0.8/2 = 12 and p = 12/8 =
			// 1.5.
			if (currentName() == "rrtrojuhelnik")
			{
				fZmText("O", 2 * fGetText("ra") + fGetText("z"));
				fZmText("s", fGetText("O") / 2);
				fZmText("S", fGetText("s") * fGetText("p"));
				fZmText("S", fGetText("ra") * fGetText("ra") * fGetText("z") / (4 * fGetText("радиус")));
				fZmText("S", fGetText("ra") * fGetText("ra") * Math.sin(fGetText("gama")) / 2);
				fZmText("S", fGetText("ra") * fGetText("z") * Math.sin(fGetText("alfa")) / 2);
				fZmText("ra", Math.sqrt(fGetText("vz") * fGetText("vz") + fGetText("z") / 2
						* (fGetText("z") / 2)));
				fZmText("ra", fGetText("vz") / Math.sin(fGetText("alfa")));
				fZmText("ra", (fGetText("O") - fGetText("z")) / 2);
				fZmText("ra", fGetText("z") * Math.sin(fGetText("alfa")) / Math.sin(fGetText("gama")));
				fZmText("z", fGetText("O") - 2 * fGetText("ra"));
				fZmText("z", 2 * Math.sqrt(fGetText("ra") * fGetText("ra") - fGetText("vz")
						* fGetText("vz")));
				fZmText("z", fGetText("ra") * Math.sin(fGetText("gama")) / Math.sin(fGetText("alfa")));
				// The height to the base halves the apex angle, so z = 2·vz·tan(gama/2) written
				// with the law of sines; it uses the radian keys.
				fZmText("z", 2 * (fGetText("vz") * Math.sin(fGetText("gama") / 2))
						/ Math.sin(fGetText("alfa")));
				fZmText("vr", fGetText("z") * Math.sin(fGetText("alfa")));
				fZmText("vz", Math.sqrt(fGetText("ra") * fGetText("ra") - fGetText("z") / 2
						* (fGetText("z") / 2)));
				fZmText("vz", fGetText("z") * Math.sin(fGetText("alfa")) / (2 * Math.sin(fGetText("gama") / 2)));
				fZmText("радиус", fGetText("ra") / (2 * Math.sin(fGetText("alfa"))));
				fZmText("радиус", fGetText("z") / (2 * Math.sin(fGetText("gama"))));
				fZmText("p", fGetText("S") / fGetText("s"));
				fZmText("alfa", arcsin(fGetText("vz") / fGetText("ra")));
				fZmText("alfa", Math.toRadians(fGetText("alfaS")));
				fZmText("gama", Math.toRadians(fGetText("gamaS")));
				// The height on a leg gives sin(gama) = vr/ra, with vr = z·sin(alfa) from the line
				// above; the degree keys keep gamaS = 180 − 2·alfaS.
				fZmText("gama", arcsin(fGetText("vr") / fGetText("ra")));
				fZmText("alfaS", Math.toDegrees(fGetText("alfa")));
				fZmText("alfaS", (180 - fGetText("gamaS")) / 2);
				fZmText("gamaS", Math.toDegrees(fGetText("gama")));
				fZmText("gamaS", 180 - 2 * fGetText("alfaS"));
			}
			// General triangle with sides a, b, c, angles alfa, beta, gama in radians, heights va,
			// vb, vc, semiperimeter s, inradius p and circumradius радиус. This block's degree
			// keys are alfas, betas and gamas with a lowercase s, unlike the alfaS form used by
			// the other blocks.
			if (currentName() == "vstrojuhelnik")
			{
				fZmText("O", fGetText("a") + fGetText("b") + fGetText("c"));
				fZmText("O", fGetText("s") * 2);
				fZmText("s", fGetText("O") / 2);
				fZmText("S", fGetText("a") * fGetText("b") * fGetText("c") / (4 * fGetText("радиус")));
				fZmText("S", fGetText("p") * fGetText("s"));
				fZmText("S", fGetText("c") * fGetText("vc") / 2);
				fZmText("S", fGetText("a") * fGetText("b") * Math.sin(fGetText("gama")) / 2);
				fZmText("S", fGetText("b") * fGetText("c") * Math.sin(fGetText("alfa")) / 2);
				fZmText("S", fGetText("c") * fGetText("a") * Math.sin(fGetText("beta")) / 2);
				// Heron's formula. Example: a = 3, b = 4, c = 5 gives s = 6 and S = √(6·3·2·1) =
				// 6, then p = S/s = 1 and радиус = 60/24 = 2.5.
				fZmText("S", Math.sqrt(fGetText("s") * (fGetText("s") - fGetText("a"))
						* (fGetText("s") - fGetText("b")) * (fGetText("s") - fGetText("c"))));
				fZmText("c", fGetText("O") - (fGetText("a") + fGetText("b")));
				fZmText("c", fGetText("a") * Math.sin(fGetText("gama")) / Math.sin(fGetText("alfa")));
				fZmText("c", fGetText("b") * Math.sin(fGetText("gama")) / Math.sin(fGetText("beta")));
				fZmText("c", Math.sqrt(fGetText("a") * fGetText("a") + fGetText("b")
						* fGetText("b") - 2 * fGetText("a") * fGetText("b")
						* Math.cos(fGetText("gama"))));
				fZmText("c", 2 * fGetText("радиус") * Math.sin(fGetText("gama")));
				fZmText("c", fGetText("va") / Math.sin(fGetText("beta")));
				fZmText("c", fGetText("vb") / Math.sin(fGetText("alfa")));
				fZmText("b", fGetText("O") - (fGetText("a") + fGetText("c")));
				fZmText("b", fGetText("c") * Math.sin(fGetText("beta")) / Math.sin(fGetText("gama")));
				fZmText("b", fGetText("a") * Math.sin(fGetText("beta")) / Math.sin(fGetText("alfa")));
				fZmText("b", Math.sqrt(fGetText("c") * fGetText("c") + fGetText("a")
						* fGetText("a") - 2 * fGetText("c") * fGetText("a")
						* Math.cos(fGetText("beta"))));
				fZmText("b", 2 * fGetText("радиус") * Math.sin(fGetText("beta")));
				fZmText("b", fGetText("va") / Math.sin(fGetText("gama")));
				fZmText("b", fGetText("vc") / Math.sin(fGetText("alfa")));
				fZmText("a", fGetText("O") - (fGetText("b") + fGetText("c")));
				fZmText("a", fGetText("b") * Math.sin(fGetText("alfa")) / Math.sin(fGetText("beta")));
				fZmText("a", fGetText("c") * Math.sin(fGetText("alfa")) / Math.sin(fGetText("gama")));
				fZmText("a", Math.sqrt(fGetText("b") * fGetText("b") + fGetText("c")
						* fGetText("c") - 2 * fGetText("b") * fGetText("c")
						* Math.cos(fGetText("alfa"))));
				fZmText("a", 2 * fGetText("радиус") * Math.sin(fGetText("alfa")));
				fZmText("a", fGetText("vb") / Math.sin(fGetText("gama")));
				fZmText("a", fGetText("vc") / Math.sin(fGetText("beta")));
				fZmText("va", fGetText("c") * Math.sin(fGetText("beta")));
				fZmText("va", fGetText("b") * Math.sin(fGetText("gama")));
				fZmText("vb", fGetText("a") * Math.sin(fGetText("gama")));
				fZmText("vb", fGetText("c") * Math.sin(fGetText("alfa")));
				fZmText("vc", fGetText("b") * Math.sin(fGetText("alfa")));
				fZmText("vc", fGetText("a") * Math.sin(fGetText("beta")));
				fZmText("p", fGetText("S") / fGetText("s"));
				fZmText("радиус", fGetText("a") * fGetText("b") * fGetText("c") / (4 * fGetText("S")));
				fZmText("радиус", fGetText("a") / (2 * Math.sin(fGetText("alfa"))));
				fZmText("радиус", fGetText("b") / (2 * Math.sin(fGetText("beta"))));
				fZmText("радиус", fGetText("c") / (2 * Math.sin(fGetText("gama"))));
				// Angles come from the law of sines and from the law of cosines; the arccos form
				// covers angles above 90°, which arcsin alone gives as their supplement.
				fZmText("alfa", arcsin(fGetText("a") * Math.sin(fGetText("gama")) / fGetText("c")));
				fZmText("alfa", arcsin(fGetText("a") * Math.sin(fGetText("beta")) / fGetText("b")));
				fZmText("alfa", arccos((fGetText("b") * fGetText("b") + fGetText("c")
						* fGetText("c") - fGetText("a") * fGetText("a")) / (2 * fGetText("b")
						* fGetText("c"))));
				// The three degree keys sum to 180, so any two of them fill the third.
				fZmText("alfa", Math.toRadians(fGetText("alfas")));
				fZmText("alfas", 180 - (fGetText("gamas") + fGetText("betas")));
				fZmText("alfas", Math.toDegrees(fGetText("alfa")));
				fZmText("beta", arcsin(fGetText("b") * Math.sin(fGetText("alfa")) / fGetText("a")));
				fZmText("beta", arcsin(fGetText("b") * Math.sin(fGetText("gama")) / fGetText("c")));
				fZmText("beta", arccos((fGetText("c") * fGetText("c") + fGetText("a")
						* fGetText("a") - fGetText("b") * fGetText("b")) / (2 * fGetText("c")
						* fGetText("a"))));
				fZmText("beta", Math.toRadians(fGetText("betas")));
				fZmText("betas", 180 - (fGetText("gamas") + fGetText("alfas")));
				fZmText("betas", Math.toDegrees(fGetText("beta")));
				fZmText("gama", arccos((fGetText("a") * fGetText("a") + fGetText("b")
						* fGetText("b") - fGetText("c") * fGetText("c")) / (2 * fGetText("a")
						* fGetText("b"))));
				fZmText("gama", Math.toRadians(fGetText("gamas")));
				fZmText("gamas", 180 - (fGetText("alfas") + fGetText("betas")));
				fZmText("gamas", Math.toDegrees(fGetText("gama")));
			}
			// Equilateral triangle with side a: O = 3a, S = a²√3/4, height va = a√3/2, p = va/3
			// and радиус = 2·va/3. Example: a = 2 gives O = 6, S ≈ 1.732, va ≈ 1.732, p ≈ 0.577
			// and радиус ≈ 1.155.
			if (currentName() == "rstrojuhelnik")
			{
				fZmText("O", 3 * fGetText("a"));
				fZmText("O", fGetText("s") * 2);
				fZmText("S", fGetText("a") * fGetText("a") * fGetText("a")
						/ (4 * fGetText("радиус")));
				fZmText("S", fGetText("a") * fGetText("a") * Math.sqrt(3) / 4);
				fZmText("s", fGetText("O") / 2);
				fZmText("s", 3 * fGetText("a") / 2);
				fZmText("s", 3 * fGetText("a") / 2);
				fZmText("va", Math.sqrt(3) * fGetText("a") / 2);
				fZmText("p", fGetText("a") * (Math.sqrt(3) / 6));
				fZmText("a", 2 * fGetText("va") / Math.sqrt(3));
				// This inverts радиус = a/√3: 3r/√3 equals √3·r, so r ≈ 1.155 gives a = 2.
				fZmText("a", 3 * fGetText("радиус") / Math.sqrt(3));
				fZmText("a", 6 * fGetText("p") / Math.sqrt(3));
				fZmText("a", Math.sqrt(4 * fGetText("S") / Math.sqrt(3)));
				fZmText("a", fGetText("O") / 3);
				fZmText("a", 2 * fGetText("s") / 3);
				fZmText("радиус", 2 * fGetText("va") / 3);
				fZmText("радиус", fGetText("a") * (Math.sqrt(3) / 3));
				fZmText("p", fGetText("va") / 3);
				fZmText("p", fGetText("радиус") / 2);
			}
			// Trapezoid with parallel sides a and c, legs b and d, height v, mid-line s = (a +
			// c)/2, diagonals e and f, and four angles. Example: a = 10, c = 6, v = 3 gives s = 8
			// and S = 24.
			if (currentName() == "lichobeznik")
			{
				fZmText("O", fGetText("a") + fGetText("b") + fGetText("c") + fGetText("d"));
				fZmText("S", (fGetText("a") + fGetText("c")) / 2 * fGetText("v"));
				fZmText("S", fGetText("s") * fGetText("v"));
				fZmText("s", fGetText("S") / fGetText("v"));
				fZmText("s", (fGetText("a") + fGetText("c")) / 2);
				fZmText("a", 2 * fGetText("s") - fGetText("c"));
				fZmText("a", 2 * fGetText("S") / fGetText("v") - fGetText("c"));
				fZmText("a", fGetText("O") - (fGetText("b") + fGetText("c") + fGetText("d")));
				fZmText("b", fGetText("O") - (fGetText("a") + fGetText("c") + fGetText("d")));
				fZmText("b", fGetText("v") / Math.sin(fGetText("beta")));
				// Law of sines in the triangle formed by the legs and the difference a − c, whose
				// third angle is π − (alfa + beta).
				fZmText("b", (fGetText("a") - fGetText("c")) * Math.sin(fGetText("alfa"))
						/ Math.sin(Math.PI - (fGetText("alfa") + fGetText("beta"))));
				fZmText("c", 2 * fGetText("S") / fGetText("v") - fGetText("a"));
				fZmText("c", 2 * fGetText("s") - fGetText("a"));
				fZmText("c", fGetText("O") - (fGetText("a") + fGetText("b") + fGetText("d")));
				fZmText("d", fGetText("O") - (fGetText("a") + fGetText("b") + fGetText("c")));
				fZmText("d", fGetText("v") / Math.sin(fGetText("alfa")));
				fZmText("d", (fGetText("a") - fGetText("c")) * Math.sin(fGetText("beta"))
						/ Math.sin(Math.PI - (fGetText("alfa") + fGetText("beta"))));
				fZmText("d", fGetText("b") * Math.sin(fGetText("beta")) / Math.sin(fGetText("alfa")));
				fZmText("v", fGetText("S") / fGetText("s"));
				fZmText("v", Math.sin(fGetText("alfa")) * fGetText("d"));
				fZmText("v", Math.sin(fGetText("beta")) * fGetText("b"));
				fZmText("v", 2 * fGetText("S") / (fGetText("a") + fGetText("c")));
				fZmText("v", fGetText("d") * Math.sin(fGetText("alfa")));
				// Each diagonal follows from the law of cosines in two triangles: f from c, d and
				// delta or from a, b and beta; e from b, c and gama or from a, d and alfa.
				fZmText("f", Math.sqrt(fGetText("c") * fGetText("c") + fGetText("d") * fGetText("d")
						- 2 * fGetText("c") * fGetText("d") * Math.cos(fGetText("delta"))));
				fZmText("f", Math.sqrt(fGetText("a") * fGetText("a") + fGetText("b") * fGetText("b")
						- 2 * fGetText("a") * fGetText("b") * Math.cos(fGetText("beta"))));
				fZmText("e", Math.sqrt(fGetText("c") * fGetText("c") + fGetText("b") * fGetText("b")
						- 2 * fGetText("b") * fGetText("c") * Math.cos(fGetText("gama"))));
				fZmText("e", Math.sqrt(fGetText("a") * fGetText("a") + fGetText("d") * fGetText("d")
						- 2 * fGetText("a") * fGetText("d") * Math.cos(fGetText("alfa"))));
				fZmText("e", Math.sqrt(fGetText("a") * fGetText("a") + (fGetText("v")
						/ Math.sin(fGetText("alfa")) * (fGetText("v") / Math.sin(fGetText("alfa")))
						- 2 * fGetText("a") * fGetText("v") * (1 / Math.tan(fGetText("alfa"))))));
				// Angle at a from the triangle with sides d, b and a − c; it needs a ≠ c, since a
				// − c is in the denominator.
				fZmText("alfa", arccos((fGetText("d") * fGetText("d") - fGetText("b")
						* fGetText("b") + (fGetText("a") - fGetText("c")) * (fGetText("a") - fGetText("c")))
						/ (2 * fGetText("d") * (fGetText("a") - fGetText("c")))));
				fZmText("alfa", arcsin(fGetText("v") / fGetText("d")));
				fZmText("alfa", Math.toRadians(fGetText("alfaS")));
				fZmText("beta", arccos((fGetText("b") * fGetText("b") - fGetText("d")
						* fGetText("d") + (fGetText("a") - fGetText("c")) * (fGetText("a") - fGetText("c")))
						/ (2 * fGetText("b") * (fGetText("a") - fGetText("c")))));
				fZmText("beta", arcsin(fGetText("v") / fGetText("b")));
				fZmText("beta", Math.toRadians(fGetText("betaS")));
				fZmText("gama", Math.toRadians(fGetText("gamaS")));
				fZmText("delta", Math.toRadians(fGetText("deltaS")));
				// The degree keys obey two rules: the four angles sum to 360, and the angles along
				// each leg sum to 180 (alfaS with deltaS, betaS with gamaS).
				fZmText("alfaS", Math.toDegrees(fGetText("alfa")));
				fZmText("alfaS", 360 - (fGetText("betaS") + fGetText("gamaS") + fGetText("deltaS")));
				fZmText("alfaS", 180 - fGetText("deltaS"));
				fZmText("betaS", Math.toDegrees(fGetText("beta")));
				fZmText("betaS", 360 - (fGetText("alfaS") + fGetText("gamaS") + fGetText("deltaS")));
				fZmText("betaS", 180 - fGetText("gamaS"));
				fZmText("gamaS", 180 - fGetText("betaS"));
				fZmText("gamaS", Math.toDegrees(fGetText("gama")));
				fZmText("gamaS", 360 - (fGetText("betaS") + fGetText("alfaS") + fGetText("deltaS")));
				fZmText("deltaS", 360 - (fGetText("alfaS") + fGetText("gamaS") + fGetText("betaS")));
				fZmText("deltaS", 180 - fGetText("alfaS"));
				fZmText("deltaS", Math.toDegrees(fGetText("delta")));
			}
			// Trapezoid with equal legs; here the leg length is held under the key радиус, so O =
			// a + c + 2·радиус. Example: a = 10, c = 4, v = 4 gives радиус = √(16 + 9) = 5, O =
			// 24, S = 28 and alfa = arcsin(0.8) ≈ 53.1°.
			if (currentName() == "rlichobeznik")
			{
				fZmText("O", fGetText("a") + fGetText("c") + fGetText("радиус") * 2);
				fZmText("S", (fGetText("a") + fGetText("c")) / 2 * fGetText("v"));
				fZmText("S", fGetText("s") * fGetText("v"));
				fZmText("s", fGetText("S") / fGetText("v"));
				fZmText("s", (fGetText("a") + fGetText("c")) / 2);
				fZmText("a", 2 * fGetText("s") - fGetText("c"));
				fZmText("a", 2 * fGetText("S") / fGetText("v") - fGetText("c"));
				fZmText("a", fGetText("O") - (fGetText("c") + fGetText("радиус") * 2));
				// Each leg covers a horizontal part (a − c)/2 beside the height, so a = c + 2√(r²
				// − v²); with r = 5, v = 4 this is 4 + 6 = 10.
				fZmText("a", fGetText("c") + 2 * Math.sqrt(fGetText("радиус") * fGetText("радиус")
						- fGetText("v") * fGetText("v")));
				fZmText("радиус", Math.sqrt(fGetText("v") * fGetText("v") + (fGetText("a") - fGetText("c")) / 2
						* ((fGetText("a") - fGetText("c")) / 2)));
				fZmText("радиус", (fGetText("O") - (fGetText("a") + fGetText("c"))) / 2);
				fZmText("радиус", fGetText("v") / Math.sin(fGetText("alfa")));
				fZmText("c", 2 * fGetText("S") / fGetText("v") - fGetText("a"));
				fZmText("c", 2 * fGetText("s") - fGetText("a"));
				fZmText("c", fGetText("O") - (fGetText("a") + 2 * fGetText("радиус")));
				fZmText("v", fGetText("S") / fGetText("s"));
				fZmText("v", Math.sin(fGetText("alfa")) * fGetText("радиус"));
				fZmText("v", 2 * fGetText("S") / (fGetText("a") + fGetText("c")));
				fZmText("e", Math.sqrt(fGetText("c") * fGetText("c") + fGetText("радиус")
						* fGetText("радиус") - 2 * fGetText("радиус") * fGetText("c")
						* Math.cos(fGetText("beta"))));
				fZmText("e", Math.sqrt(fGetText("a") * fGetText("a") + fGetText("радиус")
						* fGetText("радиус") - 2 * fGetText("a") * fGetText("радиус")
						* Math.cos(fGetText("alfa"))));
				fZmText("alfa", arccos((fGetText("радиус") * fGetText("радиус") + fGetText("a")
						* fGetText("a") - fGetText("e") * fGetText("e")) / (2 * fGetText("радиус")
						* fGetText("a"))));
				fZmText("alfa", arcsin(fGetText("v") / fGetText("радиус")));
				fZmText("alfa", Math.toRadians(fGetText("alfaS")));
				fZmText("beta", arccos((fGetText("радиус") * fGetText("радиус") + fGetText("c")
						* fGetText("c") - fGetText("e") * fGetText("e")) / (2 * fGetText("радиус")
						* fGetText("c"))));
				fZmText("beta", Math.toRadians(fGetText("betaS")));
				fZmText("alfaS", Math.toDegrees(fGetText("alfa")));
				fZmText("alfaS", 180 - fGetText("betaS"));
				fZmText("betaS", Math.toDegrees(fGetText("beta")));
				fZmText("betaS", 180 - fGetText("alfaS"));
			}
			// Kite with sides a and b, diagonal e across the equal-angle corners, diagonal f split
			// into x (on the b side) and y (on the a side), two equal angles alfa, and angles beta
			// and gama. Example: e = 6, x = 4, y = 8 gives b = 5, a = √(64 + 9) ≈ 8.544, f = 12
			// and S = 36.
			if (currentName() == "deltoid")
			{
				fZmText("S", fGetText("e") * fGetText("f") / 2);
				fZmText("O", 2 * (fGetText("a") + fGetText("b")));
				fZmText("a", fGetText("O") / 2 - fGetText("b"));
				// Each side is the hypotenuse over half of e and its own part of f: a² = y² +
				// (e/2)².
				fZmText("a", Math.sqrt(fGetText("y") * fGetText("y") + fGetText("e") / 2
						* (fGetText("e") / 2)));
				fZmText("a", Math.sqrt(fGetText("b") * fGetText("b") + fGetText("f") * fGetText("f")
						- 2 * fGetText("b") * fGetText("f") * Math.cos(fGetText("gama") / 2)));
				fZmText("a", fGetText("b") * Math.sin(fGetText("beta") / 2)
						/ Math.sin(fGetText("gama") / 2));
				fZmText("a", fGetText("f") * Math.sin(fGetText("gama") / 2)
						/ Math.sin(fGetText("alfa")));
				fZmText("a", fGetText("e") / (2 * Math.sin(fGetText("beta") / 2)));
				fZmText("b", fGetText("a") * Math.sin(fGetText("beta") / 2)
						/ Math.sin(fGetText("gama") / 2));
				fZmText("b", fGetText("O") / 2 - fGetText("a"));
				fZmText("b", fGetText("f") * Math.sin(fGetText("beta") / 2)
						/ Math.sin(fGetText("alfa")));
				fZmText("b", Math.sqrt(fGetText("x") * fGetText("x") + fGetText("e") / 2
						* (fGetText("e") / 2)));
				fZmText("b", Math.sqrt(fGetText("a") * fGetText("a") + fGetText("f") * fGetText("f")
						- 2 * fGetText("a") * fGetText("f") * Math.cos(fGetText("beta") / 2)));
				fZmText("b", fGetText("e") / (2 * Math.sin(fGetText("gama") / 2)));
				fZmText("e", 2 * (fGetText("S") / fGetText("f")));
				fZmText("e", 2 * Math.sqrt(fGetText("b") * fGetText("b") - fGetText("x")
						* fGetText("x")));
				fZmText("e", 2 * (fGetText("a") * Math.sin(fGetText("beta") / 2)));
				fZmText("e", 2 * (fGetText("b") * Math.sin(fGetText("gama") / 2)));
				fZmText("e", Math.sqrt(2 * (fGetText("b") * fGetText("b"))
						* (1 - Math.cos(fGetText("gama")))));
				fZmText("e", Math.sqrt(2 * (fGetText("a") * fGetText("a"))
						* (1 - Math.cos(fGetText("beta")))));
				fZmText("f", fGetText("a") * Math.sin(fGetText("alfa")) / Math.sin(fGetText("gama") / 2));
				fZmText("f", fGetText("x") + fGetText("y"));
				fZmText("f", fGetText("b") * Math.sin(fGetText("alfa")) / Math.sin(fGetText("beta") / 2));
				fZmText("f", 2 * (fGetText("S") / fGetText("e")));
				fZmText("f", Math.sqrt(fGetText("a") * fGetText("a") + fGetText("b") * fGetText("b")
						- 2 * fGetText("a") * fGetText("b") * Math.cos(fGetText("alfa"))));
				fZmText("x", Math.sqrt(fGetText("b") * fGetText("b") - fGetText("e") / 2
						* (fGetText("e") / 2)));
				fZmText("x", fGetText("f") - fGetText("y"));
				fZmText("y", Math.sqrt(fGetText("a") * fGetText("a") - fGetText("e") / 2
						* (fGetText("e") / 2)));
				fZmText("y", fGetText("f") - fGetText("x"));
				fZmText("alfa", arcsin(fGetText("f") * Math.sin(fGetText("gama") / 2)
						/ fGetText("a")));
				fZmText("alfa", Math.toRadians(fGetText("alfas")));
				// In the isosceles triangle over e with sides a, half the angle beta satisfies
				// sin(beta/2) = (e/2)/a; the arccos line gives the same angle by the law of
				// cosines.
				fZmText("beta", 2 * arcsin(fGetText("e") / (2 * fGetText("a"))));
				fZmText("beta", arccos(1 - fGetText("e") * fGetText("e") / (2 * fGetText("b")
						* fGetText("b"))));
				fZmText("beta", Math.toRadians(fGetText("betas")));
				fZmText("gama", 2 * arcsin(fGetText("e") / (2 * fGetText("b"))));
				fZmText("gama", arccos(1 - fGetText("e") * fGetText("e") / (2 * fGetText("a")
						* fGetText("a"))));
				fZmText("gama", Math.toRadians(fGetText("gamas")));
				fZmText("alfas", Math.toDegrees(fGetText("alfa")));
				// The kite's angles sum to 360 with alfa counted twice, so alfas = (360 − betas −
				// gamas)/2.
				fZmText("alfas", (360 - (fGetText("betas") + fGetText("gamas"))) / 2);
				fZmText("betas", Math.toDegrees(fGetText("beta")));
				fZmText("betas", 360 - (2 * fGetText("alfas") + fGetText("gamas")));
				fZmText("gamas", Math.toDegrees(fGetText("gama")));
				fZmText("gamas", 360 - (2 * fGetText("alfas") + fGetText("betas")));
			}
			// Regular polygon with n sides of length a, apothem p, circumradius радиус, interior
			// angle alfa and x diagonals. Example: n = 6, a = 2 gives O = 12, x = 6·3/2 = 9, alfa
			// = 4π/6 = 120°, p = tan(60°)·1 ≈ 1.732, радиус = 2 and S ≈ 10.39.
			if (currentName() == "nuhelnik")
			{
				fZmText("O", fGetText("n") * fGetText("a"));
				fZmText("n", fGetText("O") / fGetText("a"));
				fZmText("x", fGetText("n") * (fGetText("n") - 3) / 2);
				fZmText("a", fGetText("O") / fGetText("n"));
				fZmText("S", fGetText("n") * fGetText("a") * fGetText("p") / 2);
				fZmText("S", fGetText("O") * fGetText("p") / 2);
				fZmText("n", fGetText("S") / (fGetText("a") * fGetText("p") / 2));
				fZmText("a", fGetText("S") / (fGetText("n") * fGetText("p") / 2));
				fZmText("p", fGetText("S") / (fGetText("n") * fGetText("a") / 2));
				fZmText("радиус", Math.sqrt(fGetText("p") * fGetText("p") + fGetText("a")
						* fGetText("a") / 4));
				fZmText("p", Math.sqrt(fGetText("радиус") * fGetText("радиус") - fGetText("a")
						* fGetText("a") / 4));
				fZmText("a", Math.sqrt(4 * fGetText("радиус") * fGetText("радиус") - 4
						* fGetText("p") * fGetText("p")));
				// Interior angle (n − 2)π/n and its inverse; n is a double here, so a value given
				// only through alfa can come out as a non-integer.
				fZmText("alfa", (fGetText("n") - 2) * Math.PI / fGetText("n"));
				fZmText("n", 2 * Math.PI / (Math.PI - fGetText("alfa")));
				// The apothem and half a side form a right triangle in which half the interior
				// angle sits at the vertex: tan(alfa/2) = p/(a/2).
				fZmText("alfa", arctan(fGetText("p") / (fGetText("a") / 2)) * 2);
				fZmText("p", Math.tan(fGetText("alfa") / 2) * (fGetText("a") / 2));
				fZmText("a", fGetText("p") / Math.tan(fGetText("alfa") / 2) * 2);
				fZmText("alfa", arcsin(fGetText("p") / fGetText("радиус")) * 2);
				fZmText("p", Math.sin(fGetText("alfa") / 2) * fGetText("радиус"));
				fZmText("радиус", fGetText("p") / Math.sin(fGetText("alfa") / 2));
				fZmText("alfa", fGetText("alfaS") * Math.PI / 180);
				fZmText("alfaS", fGetText("alfa") * 180 / Math.PI);
				fZmText("u", fGetText("радиус") * 2);
				fZmText("радиус", fGetText("u") / 2);
			}
			// General quadrilateral with sides a, b, c, d, diagonals u1 (between a, b and between
			// c, d) and u2 (between a, d and between b, c), and four angles in both units.
			if (currentName() == "vsstvoruhelnik")
			{
				fZmText("O", fGetText("a") + fGetText("b") + fGetText("c") + fGetText("d"));
				fZmText("a", fGetText("O") - (fGetText("b") + fGetText("c") + fGetText("d")));
				fZmText("b", fGetText("O") - (fGetText("a") + fGetText("c") + fGetText("d")));
				fZmText("c", fGetText("O") - (fGetText("a") + fGetText("b") + fGetText("d")));
				fZmText("d", fGetText("O") - (fGetText("a") + fGetText("b") + fGetText("c")));
				fZmText("alfaS", Math.toDegrees(fGetText("alfa")));
				fZmText("betaS", Math.toDegrees(fGetText("beta")));
				fZmText("gamaS", Math.toDegrees(fGetText("gama")));
				fZmText("deltaS", Math.toDegrees(fGetText("delta")));
				fZmText("alfa", Math.toRadians(fGetText("alfaS")));
				fZmText("beta", Math.toRadians(fGetText("betaS")));
				fZmText("gama", Math.toRadians(fGetText("gamaS")));
				fZmText("delta", Math.toRadians(fGetText("deltaS")));
				fZmText("alfaS", 360 - (fGetText("betaS") + fGetText("gamaS") + fGetText("deltaS")));
				fZmText("betaS", 360 - (fGetText("alfaS") + fGetText("gamaS") + fGetText("deltaS")));
				fZmText("gamaS", 360 - (fGetText("betaS") + fGetText("alfaS") + fGetText("deltaS")));
				fZmText("deltaS", 360 - (fGetText("alfaS") + fGetText("gamaS") + fGetText("betaS")));
				// Each diagonal is given by the law of cosines on either side of it; the arccos
				// lines below recover each angle from its two sides and the opposite diagonal.
				fZmText("u1", Math.sqrt(fGetText("d") * fGetText("d") + fGetText("c") * fGetText("c")
						- 2 * fGetText("c") * fGetText("d") * Math.cos(fGetText("delta"))));
				fZmText("u1", Math.sqrt(fGetText("a") * fGetText("a") + fGetText("b") * fGetText("b")
						- 2 * fGetText("a") * fGetText("b") * Math.cos(fGetText("beta"))));
				fZmText("u2", Math.sqrt(fGetText("a") * fGetText("a") + fGetText("d") * fGetText("d")
						- 2 * fGetText("a") * fGetText("d") * Math.cos(fGetText("alfa"))));
				fZmText("u2", Math.sqrt(fGetText("b") * fGetText("b") + fGetText("c") * fGetText("c")
						- 2 * fGetText("b") * fGetText("c") * Math.cos(fGetText("gama"))));
				fZmText("alfa", arccos((fGetText("a") * fGetText("a") + fGetText("d")
						* fGetText("d") - fGetText("u2") * fGetText("u2")) / (2 * fGetText("a")
						* fGetText("d"))));
				fZmText("beta", arccos((fGetText("a") * fGetText("a") + fGetText("b")
						* fGetText("b") - fGetText("u1") * fGetText("u1")) / (2 * fGetText("a")
						* fGetText("b"))));
				fZmText("gama", arccos((fGetText("b") * fGetText("b") + fGetText("c")
						* fGetText("c") - fGetText("u2") * fGetText("u2")) / (2 * fGetText("b")
						* fGetText("c"))));
				fZmText("delta", arccos((fGetText("d") * fGetText("d") + fGetText("c")
						* fGetText("c") - fGetText("u1") * fGetText("u1")) / (2 * fGetText("c")
						* fGetText("d"))));
			}
			// Cube with edge a: face diagonal u = a√2, space diagonal u2 = a√3, V = a³ and S =
			// 6a². Example: a = 2 gives u ≈ 2.828, u2 ≈ 3.464, V = 8 and S = 24.
			if (currentName() == "krychle")
			{
				fZmText("u", fGetText("a") * Math.sqrt(2));
				fZmText("u2", fGetText("a") * Math.sqrt(3));
				fZmText("V", fGetText("a") * fGetText("a") * fGetText("a"));
				fZmText("S", 6 * (fGetText("a") * fGetText("a")));
				// a comes from V through exp and logarithm with a division by 3, which solves a³ =
				// V; the three lines after it invert S, u and u2.
				fZmText("a", exp(logarithm(fGetText("V")) / 3));
				fZmText("a", Math.sqrt(fGetText("S") / 6));
				fZmText("a", fGetText("u") / Math.sqrt(2));
				fZmText("a", fGetText("u2") / Math.sqrt(3));
			}
			// Box with edges a, b, c: face diagonals u1, u2, u3, space diagonal u4, volume and
			// surface. Example: a = 3, b = 4, c = 12 gives u1 = 5, u4 = 13, V = 144 and S = 2(12 +
			// 36 + 48) = 192.
			if (currentName() == "kvadr")
			{
				fZmText("u1", Math.sqrt(fGetText("a") * fGetText("a") + fGetText("b") * fGetText("b")));
				fZmText("u2", Math.sqrt(fGetText("a") * fGetText("a") + fGetText("c") * fGetText("c")));
				fZmText("u3", Math.sqrt(fGetText("b") * fGetText("b") + fGetText("c") * fGetText("c")));
				fZmText("u4", Math.sqrt(fGetText("a") * fGetText("a") + fGetText("b") * fGetText("b")
						+ fGetText("c") * fGetText("c")));
				fZmText("V", fGetText("a") * fGetText("b") * fGetText("c"));
				fZmText("S", 2 * (fGetText("a") * fGetText("b") + fGetText("a") * fGetText("c") + fGetText("b")
						* fGetText("c")));
				fZmText("a", Math.sqrt(fGetText("u1") * fGetText("u1") - fGetText("b")
						* fGetText("b")));
				fZmText("a", Math.sqrt(fGetText("u2") * fGetText("u2") - fGetText("c")
						* fGetText("c")));
				fZmText("a", Math.sqrt(fGetText("u4") * fGetText("u4") - fGetText("b")
						* fGetText("b") - fGetText("c") * fGetText("c")));
				fZmText("b", Math.sqrt(fGetText("u1") * fGetText("u1") - fGetText("a")
						* fGetText("a")));
				fZmText("b", Math.sqrt(fGetText("u3") * fGetText("u3") - fGetText("c")
						* fGetText("c")));
				fZmText("b", Math.sqrt(fGetText("u4") * fGetText("u4") - fGetText("a")
						* fGetText("a") - fGetText("c") * fGetText("c")));
				fZmText("c", Math.sqrt(fGetText("u2") * fGetText("u2") - fGetText("a")
						* fGetText("a")));
				fZmText("c", Math.sqrt(fGetText("u3") * fGetText("u3") - fGetText("b")
						* fGetText("b")));
				fZmText("c", Math.sqrt(fGetText("u4") * fGetText("u4") - fGetText("a")
						* fGetText("a") - fGetText("b") * fGetText("b")));
			}
			// Cylinder with radius радиус, diameter d and height v: base area Spo, base perimeter
			// Opo, side area Spl = Opo·v, S = 2·Spo + Spl and V = Spo·v. Example: r = 1, v = 2
			// gives Spo = π, Spl = 4π, S = 6π and V = 2π.
			if (currentName() == "rvalec")
			{
				fZmText("Spo", Math.PI * fGetText("радиус") * fGetText("радиус"));
				fZmText("Opo", 2 * Math.PI * fGetText("радиус"));
				fZmText("Opo", Math.PI * fGetText("d"));
				fZmText("радиус", fGetText("d") / 2);
				fZmText("d", 2 * fGetText("радиус"));
				fZmText("радиус", Math.sqrt(fGetText("Spo") / (Math.PI)));
				fZmText("радиус", fGetText("Opo") / (2 * Math.PI));
				fZmText("d", fGetText("Opo") / Math.PI);
				fZmText("Spl", fGetText("Opo") * fGetText("v"));
				fZmText("Opo", fGetText("Spl") / fGetText("v"));
				fZmText("v", fGetText("Spl") / fGetText("Opo"));
				fZmText("S", 2 * fGetText("Spo") + fGetText("Spl"));
				fZmText("Spo", (fGetText("S") - fGetText("Spl")) / 2);
				fZmText("Spl", fGetText("S") - 2 * fGetText("Spo"));
				fZmText("V", fGetText("Spo") * fGetText("v"));
				fZmText("v", fGetText("V") / fGetText("Spo"));
				fZmText("Spo", fGetText("V") / fGetText("v"));
			}
			// Rkuzel
			if (currentName() == "rkuzel")
			{
				// Cone with radius радиус, height v and slant s: V = πr²v/3, Spl = πrs and S = Spo
				// + Spl. Example: r = 3, v = 4 gives V = 12π ≈ 37.7, Spl = 15π and S = 24π.
				fZmText("V", Math.PI * fGetText("радиус") * fGetText("радиус") * fGetText("v") / 3);
				fZmText("радиус", Math.sqrt(fGetText("V")
						/ (Math.PI * fGetText("v") / 3)));
				fZmText("v", fGetText("V")
						/ (Math.PI * fGetText("радиус") * fGetText("радиус") / 3));
				fZmText("Spl", Math.PI * fGetText("радиус") * fGetText("s"));
				fZmText("s", fGetText("Spl") / (Math.PI * fGetText("радиус")));
				fZmText("радиус", fGetText("Spl") / (Math.PI * fGetText("s")));
				fZmText("Spo", Math.PI * fGetText("радиус") * fGetText("радиус"));
				fZmText("радиус", Math.sqrt(fGetText("Spo") / Math.PI));
				fZmText("Opo", 2 * Math.PI * fGetText("радиус"));
				fZmText("радиус", fGetText("Opo") / (2 * Math.PI));
				fZmText("Opo", Math.PI * fGetText("d"));
				fZmText("d", fGetText("Opo") / Math.PI);
				fZmText("d", 2 * fGetText("радиус"));
				fZmText("радиус", fGetText("d") / 2);
				fZmText("S", fGetText("Spo") + fGetText("Spl"));
				fZmText("Spo", fGetText("S") - fGetText("Spl"));
				fZmText("Spl", fGetText("S") - fGetText("Spo"));
				// Radius, height and slant form a right triangle, so any two give the third; with
				// r = 3 and v = 4 the slant is 5.
				fZmText("s", Math.sqrt(fGetText("радиус") * fGetText("радиус")
						+ fGetText("v") * fGetText("v")));
				fZmText("v", Math.sqrt(fGetText("s") * fGetText("s") - fGetText("радиус")
						* fGetText("радиус")));
				fZmText("радиус", Math.sqrt(fGetText("s") * fGetText("s") - fGetText("v")
						* fGetText("v")));
			}
			// Pjehlan
			if (currentName() == "pjehlan")
			{
				// Pyramid over a regular n-gon: the base keys repeat the regular polygon block
				// under Opo and Spo, Ss is one triangular side face a·v1/2, Spl = n·Ss, V =
				// Spo·v/3 and h is a side edge. Example: n = 4, a = 2 gives p = 1; with v = √3
				// this gives v1 = 2, Ss = 2, Spl = 8, Spo = 4, S = 12 and h = √5.
				fZmText("Opo", fGetText("n") * fGetText("a"));
				fZmText("n", fGetText("Opo") / fGetText("a"));
				fZmText("a", fGetText("Opo") / fGetText("n"));
				fZmText("Spo", fGetText("n") * fGetText("a") * fGetText("p") / 2);
				fZmText("n", fGetText("Spo") / (fGetText("a") * fGetText("p") / 2));
				fZmText("a", fGetText("Spo") / (fGetText("n") * fGetText("p") / 2));
				fZmText("p", fGetText("Spo") / (fGetText("n") * fGetText("a") / 2));
				fZmText("радиус", Math.sqrt(fGetText("p") * fGetText("p") + fGetText("a")
						* fGetText("a") / 4));
				fZmText("p", Math.sqrt(fGetText("радиус") * fGetText("радиус") - fGetText("a")
						* fGetText("a") / 4));
				fZmText("a", Math.sqrt(4 * fGetText("радиус") * fGetText("радиус") - 4
						* fGetText("p") * fGetText("p")));
				fZmText("alfa", (fGetText("n") - 2) * Math.PI / fGetText("n"));
				fZmText("n", 2 * Math.PI / (Math.PI - fGetText("alfa")));
				fZmText("alfa", arctan(fGetText("p") / (fGetText("a") / 2)) * 2);
				fZmText("p", Math.tan(fGetText("alfa") / 2) * (fGetText("a") / 2));
				fZmText("a", fGetText("p") / Math.tan(fGetText("alfa") / 2) * 2);
				fZmText("alfa", arcsin(fGetText("p") / fGetText("радиус")) * 2);
				fZmText("p", Math.sin(fGetText("alfa") / 2) * fGetText("радиус"));
				fZmText("радиус", fGetText("p") / Math.sin(fGetText("alfa") / 2));
				fZmText("alfa", fGetText("alfaS") * Math.PI / 180);
				fZmText("alfaS", fGetText("alfa") * 180 / Math.PI);
				fZmText("Ss", fGetText("a") * fGetText("v1") / 2);
				fZmText("a", fGetText("Ss") / (fGetText("v1") / 2));
				fZmText("v1", fGetText("Ss") / fGetText("a") * 2);
				fZmText("Spl", fGetText("n") * fGetText("Ss"));
				fZmText("n", fGetText("Spl") / fGetText("Ss"));
				fZmText("Ss", fGetText("Spl") / fGetText("n"));
				fZmText("V", fGetText("Spo") * fGetText("v") * 1 / 3);
				fZmText("v", fGetText("V") / (fGetText("Spo") * 1 / 3));
				fZmText("Spo", fGetText("V") / (fGetText("v") * 1 / 3));
				fZmText("S", fGetText("Spo") + fGetText("Spl"));
				fZmText("Spl", fGetText("S") - fGetText("Spo"));
				fZmText("Spo", fGetText("S") - fGetText("Spl"));
				// The side edge h is the hypotenuse over a face height v1 and half a base side: h²
				// = v1² + (a/2)².
				fZmText("h", Math.sqrt(fGetText("v1") * fGetText("v1") + fGetText("a")
						* fGetText("a") / 4));
				fZmText("v1", Math.sqrt(fGetText("h") * fGetText("h") - fGetText("a")
						* fGetText("a") / 4));
				fZmText("a", Math.sqrt(4 * fGetText("h") * fGetText("h") - 4
						* fGetText("v1") * fGetText("v1")));
				fZmText("v1", Math.sqrt(fGetText("p") * fGetText("p") + fGetText("v") * fGetText("v")));
				fZmText("p", Math.sqrt(fGetText("v1") * fGetText("v1") - fGetText("v")
						* fGetText("v")));
				fZmText("v", Math.sqrt(fGetText("v1") * fGetText("v1") - fGetText("p")
						* fGetText("p")));
				// The side edge also stands over the base circumradius: h² = v² + радиус²; with v
				// = √3 and радиус = √2 this again gives h = √5.
				fZmText("h", Math.sqrt(fGetText("v") * fGetText("v") + fGetText("радиус")
						* fGetText("радиус")));
				fZmText("v", Math.sqrt(fGetText("h") * fGetText("h") - fGetText("радиус")
						* fGetText("радиус")));
				fZmText("радиус", Math.sqrt(fGetText("h") * fGetText("h") - fGetText("v")
						* fGetText("v")));
				fZmText("v1", Math.sqrt(fGetText("v") * fGetText("v") + fGetText("p")
						* fGetText("p")));
				fZmText("v", Math.sqrt(fGetText("v1") * fGetText("v1") - fGetText("p")
						* fGetText("p")));
				fZmText("p", Math.sqrt(fGetText("v1") * fGetText("v1") - fGetText("v")
						* fGetText("v")));
			}
			// Koule
			if (currentName() == "koule")
			{
				// Sphere with radius радиус: V = 4πr³/3 and S = 4πr², with the cube root for r
				// taken through exp and logarithm. Example: r = 3 gives V = 36π ≈ 113.1, S = 36π
				// and d = 6.
				fZmText("V", 4 * Math.PI * (fGetText("радиус") * fGetText("радиус") * fGetText("радиус")) / 3);
				fZmText("радиус", exp(logarithm(3 * fGetText("V") / (4 * Math.PI)) / 3));
				fZmText("S", 4 * Math.PI * fGetText("радиус") * fGetText("радиус"));
				fZmText("радиус", Math.sqrt(fGetText("S") / (4 * Math.PI)));
				fZmText("радиус", fGetText("d") / 2);
				fZmText("d", fGetText("радиус") * 2);
			}

			// Phranol
			if (currentName() == "phranol")
			{
				// Prism over a regular n-gon: the base keys repeat the regular polygon block, each
				// side face is the rectangle Ss = a·v, Spl = n·Ss = Opo·v, V = Spo·v and S = 2·Spo
				// + Spl.
				fZmText("Opo", fGetText("n") * fGetText("a"));
				fZmText("n", fGetText("Opo") / fGetText("a"));
				fZmText("a", fGetText("Opo") / fGetText("n"));
				fZmText("Spo", fGetText("n") * fGetText("a") * fGetText("p") / 2);
				fZmText("n", fGetText("Spo") / (fGetText("a") * fGetText("p") / 2));
				fZmText("a", fGetText("Spo") / (fGetText("n") * fGetText("p") / 2));
				fZmText("p", fGetText("Spo") / (fGetText("n") * fGetText("a") / 2));
				fZmText("радиус", Math.sqrt(fGetText("p") * fGetText("p") + fGetText("a")
						* fGetText("a") / 4));
				fZmText("p", Math.sqrt(fGetText("радиус") * fGetText("радиус") - fGetText("a")
						* fGetText("a") / 4));
				fZmText("a", Math.sqrt(4 * fGetText("радиус") * fGetText("радиус") - 4
						* fGetText("p") * fGetText("p")));
				fZmText("alfa", (fGetText("n") - 2) * Math.PI / fGetText("n"));
				fZmText("n", 2 * Math.PI / (Math.PI - fGetText("alfa")));
				fZmText("alfa", arctan(fGetText("p") / (fGetText("a") / 2)) * 2);
				fZmText("p", Math.tan(fGetText("alfa") / 2) * (fGetText("a") / 2));
				fZmText("a", fGetText("p") / Math.tan(fGetText("alfa") / 2) * 2);
				fZmText("alfa", arcsin(fGetText("p") / fGetText("радиус")) * 2);
				fZmText("p", Math.sin(fGetText("alfa") / 2) * fGetText("радиус"));
				fZmText("радиус", fGetText("p") / Math.sin(fGetText("alfa") / 2));
				fZmText("alfa", fGetText("alfaS") * Math.PI / 180);
				fZmText("alfaS", fGetText("alfa") * 180 / Math.PI);
				fZmText("Ss", fGetText("a") * fGetText("v"));
				fZmText("a", fGetText("Ss") / (fGetText("v")));
				fZmText("v", fGetText("Ss") / (fGetText("a")));
				// Ss-стенка,
				// Spl-боковая поверхность
				fZmText("Spl", fGetText("n") * fGetText("Ss"));
				fZmText("n", fGetText("Spl") / fGetText("Ss"));
				fZmText("Ss", fGetText("Spl") / fGetText("n"));
				// Spl=Opo*v
				fZmText("Spl", fGetText("Opo") * fGetText("v"));
				fZmText("v", fGetText("Spl") / fGetText("Opo"));
				fZmText("Opo", fGetText("Spl") / fGetText("v"));
				// Объём
				fZmText("V", fGetText("Spo") * fGetText("v"));
				fZmText("v", fGetText("V") / fGetText("Spo"));
				fZmText("Spo", fGetText("V") / fGetText("v"));
				// Поверхность
				fZmText("S", 2 * fGetText("Spo") + fGetText("Spl"));
				fZmText("Spl", fGetText("S") - 2 * fGetText("Spo"));
				fZmText("Spo", (fGetText("S") - fGetText("Spl")) / 2);
			}

			// Hranol
			if (currentName() == "hranol")
			{
				// Prism with any base given only by Opo and Spo: Spl = Opo·v, V = Spo·v and S =
				// 2·Spo + Spl. Example: Opo = 10, Spo = 6, v = 3 gives Spl = 30, V = 18 and S =
				// 42.
				fZmText("Spl", fGetText("Opo") * fGetText("v"));
				fZmText("v", fGetText("Spl") / fGetText("Opo"));
				fZmText("Opo", fGetText("Spl") / fGetText("v"));
				fZmText("V", fGetText("Spo") * fGetText("v"));
				fZmText("v", fGetText("V") / fGetText("Spo"));
				fZmText("Spo", fGetText("V") / fGetText("v"));
				fZmText("S", 2 * fGetText("Spo") + fGetText("Spl"));
				fZmText("Spl", fGetText("S") - 2 * fGetText("Spo"));
				fZmText("Spo", (fGetText("S") - fGetText("Spl")) / 2);
			}

			// Kvrstva
			if (currentName() == "kvrstva")
			{
				// Layer of a sphere between two parallel circles of radii p1 and p2 at distance v:
				// V = πv(3p1² + 3p2² + v²)/6, curved area Spl = 2π·радиус·v, and S adds the two
				// circle areas Sp1 and Sp2.
				fZmText("V", Math.PI * fGetText("v") / 6
						* (3 * fGetText("p1") * fGetText("p1") + 3 * fGetText("p2") * fGetText("p2")
						+ fGetText("v") * fGetText("v")));
				fZmText("S", fGetText("Sp1") + fGetText("Sp2") + fGetText("Spl"));
				fZmText("S", Math.PI * (fGetText("p1") * fGetText("p1") + fGetText("p2") * fGetText("p2")) + 2
						* Math.PI * fGetText("радиус") * fGetText("v"));
				fZmText("радиус", fGetText("Spl") / (2 * Math.PI * fGetText("v")));
				fZmText("v", fGetText("Spl") / (2 * Math.PI * fGetText("радиус")));
				fZmText("Spl", 2 * Math.PI * fGetText("радиус") * fGetText("v"));
				fZmText("Sp1", Math.PI * fGetText("p1") * fGetText("p1"));
				fZmText("Sp2", Math.PI * fGetText("p2") * fGetText("p2"));
				fZmText("p1", Math.sqrt(fGetText("Sp1") / (Math.PI)));
				fZmText("p2", Math.sqrt(fGetText("Sp2") / (Math.PI)));
			}

			// Kusec
			if (currentName() == "kusec")
			{
				// Cap of a sphere with base radius p and height v: V = πv(3p² + v²)/6 and Spl =
				// 2π·радиус·v. Example: p = 3, v = 1 gives V = π(27 + 1)/6 ≈ 14.66.
				fZmText("V", Math.PI * fGetText("v") / 6
						* (3 * fGetText("p") * fGetText("p") + fGetText("v") * fGetText("v")));
				fZmText("S", fGetText("Sp") + fGetText("Spl"));
				fZmText("S", Math.PI * (fGetText("p") * fGetText("p")) + 2 * Math.PI * fGetText("радиус")
						* fGetText("v"));
				fZmText("радиус", fGetText("Spl") / (2 * Math.PI * fGetText("v")));
				fZmText("v", fGetText("Spl") / (2 * Math.PI * fGetText("радиус")));
				fZmText("Spl", 2 * Math.PI * fGetText("радиус") * fGetText("v"));
				fZmText("Spl", fGetText("S") - fGetText("Sp"));
				fZmText("Sp", Math.PI * (fGetText("p") * fGetText("p")));
				fZmText("Sp", fGetText("S") - fGetText("Spl"));
				fZmText("p", Math.sqrt(fGetText("Sp") / Math.PI));
			}

			// Kkuzel
			if (currentName() == "kkuzel")
			{
				// Frustum of a cone with radii r1 and r2, height v and slant s: V = πv(r1² + r1·r2
				// + r2²)/3 and Spl = π(r1 + r2)s. Example: r1 = 2, r2 = 1, v = √3 gives s = √(1 +
				// 3) = 2 and Spl = 6π.
				fZmText("V", Math.PI * fGetText("v")
						/ 3
						* (fGetText("r1") * fGetText("r1") + fGetText("r1") * fGetText("r2") + fGetText("r2")
						* fGetText("r2")));
				fZmText("S", fGetText("Sp1") + fGetText("Sp2") + fGetText("Spl"));
				fZmText("S", Math.PI * (fGetText("r1") * fGetText("r1")) + Math.PI * fGetText("r2") * fGetText("r2")
						+ Math.PI * fGetText("s") * (fGetText("r1") + fGetText("r2")));
				fZmText("r1", Math.sqrt((fGetText("Sp1") / Math.PI)));
				fZmText("r2", Math.sqrt((fGetText("Sp2") / Math.PI)));
				fZmText("v", (3 * fGetText("V"))
						/ (Math.PI * (fGetText("r1") * fGetText("r1") + fGetText("r1") * fGetText("r2") + fGetText("r2")
						* fGetText("r2"))));
				fZmText("Spl", Math.PI * (fGetText("r1") + fGetText("r2")) * fGetText("s"));
				fZmText("Spl", fGetText("S") - (fGetText("Sp1") + fGetText("Sp2")));
				fZmText("Sp1", Math.PI * (fGetText("r1") * fGetText("r1")));
				fZmText("Sp1", fGetText("S") - (fGetText("Sp2") + fGetText("Spl")));
				fZmText("Sp2", Math.PI * (fGetText("r2") * fGetText("r2")));
				fZmText("Sp2", fGetText("S") - (fGetText("Sp1") + fGetText("Spl")));
				fZmText("s", fGetText("Spl") / (Math.PI * (fGetText("r1") + fGetText("r2"))));
				fZmText("s", Math.sqrt((fGetText("r1") - fGetText("r2"))
						* (fGetText("r1") - fGetText("r2")) + fGetText("v") * fGetText("v")));
			}

			// Kjehlan
			if (currentName() == "kjehlan")
			{
				// Frustum with square bases: a1 = √Sp1 and a2 = √Sp2, V = v(Sp1 + √(Sp1·Sp2) +
				// Sp2)/3 and S = Sp1 + Sp2 + Spl. Example: Sp1 = 16, Sp2 = 4, v = 3 gives V = 16 +
				// 8 + 4 = 28.
				fZmText("V", fGetText("v")
						/ 3
						* (fGetText("Sp1") + Math.sqrt(fGetText("Sp1") * fGetText("Sp2")) + fGetText("Sp2")));
				fZmText("S", fGetText("Sp1") + fGetText("Sp2") + fGetText("Spl"));
				fZmText("a1", Math.sqrt(fGetText("Sp1")));
				fZmText("a2", Math.sqrt(fGetText("Sp2")));
				fZmText("v", (3 * fGetText("V"))
						/ (fGetText("Sp1") + Math.sqrt(fGetText("Sp1") * fGetText("Sp2")) + fGetText("Sp2")));
				fZmText("Spl", 2 * (fGetText("a1") + fGetText("a2")) * fGetText("v"));
				fZmText("Spl", fGetText("S") - (fGetText("Sp1") + fGetText("Sp2")));
				fZmText("Sp1", fGetText("a1") * fGetText("a1"));
				fZmText("Sp1", fGetText("S") - (fGetText("Sp2") + fGetText("Spl")));
				fZmText("Sp2", fGetText("a2") * fGetText("a2"));
				fZmText("Sp2", fGetText("S") - (fGetText("Sp1") + fGetText("Spl")));
			}

			// Jehlan
			if (currentName() == "jehlan")
			{
				// Pyramid with any base area Sp: V = Sp·v/3 and S = Sp + Spl, each with its
				// inverses. Example: Sp = 9, v = 4 gives V = 12.
				fZmText("V", fGetText("Sp") * fGetText("v") / 3);
				fZmText("Sp", (3 * fGetText("V")) / fGetText("v"));
				fZmText("v", (3 * fGetText("V")) / fGetText("Sp"));
				fZmText("S", fGetText("Sp") + fGetText("Spl"));
				fZmText("Sp", fGetText("S") - fGetText("Spl"));
				fZmText("Spl", fGetText("S") - fGetText("Sp"));
			}
			// A pass in which chb stayed false ends the loop by setting it to pm, so further
			// passes would only repeat the same values.
			if (!chb) it = pm;
			// The hard cap: on the hundredth pass err is set and the loop is ended the same way,
			// through it = pm.
			if (it >= 100)
			{
				err = true;
				it = pm;
			}
			// Any err set during this pass also ends the loop here, after the whole pass has run.
			if (err)
			{
				it = pm;
			}
		}
		// On error the same clenvf(true) call made before the passes is repeated, before rounding
		// and redrawing.
		if (err) clenvf(true);
		// roundResults() runs once, after the passes, so every pass has worked on the values as
		// fZmText received them; repaint() then asks the canvas to redraw.
		roundResults();
		repaint();
	}
}
