/*
 * Builds a help page from one background image and eight text sections, whose strings come from
 * lang.e calls on the I18NBundle obtained from i18n/Bundle. The constructor gets the image, the
 * fonts and the bundle through RussianBankGame.assets.t. It then builds each section with
 * createSection, which also hands it to v0 on this container. Finally it places the pieces in a
 * bottom-up chain and passes the accumulated totalHeight to Y. Sections alternate between a
 * heading style and a body style, starting with a heading.
 */
package com.renvonex.russianbank.actors;

import com.badlogic.gdx.utils.I18NBundle;
import com.renvonex.russianbank.RussianBankGame;

import r.c.a.v.m;
import r.c.a.y.a.e;
import r.c.a.y.a.k.d;
import r.c.a.y.a.k.g;

public class HelpScreen extends e {
    public HelpScreen() {
        o0(600);

        // background
        r.c.a.y.a.b bg = new d(RussianBankGame.assets.t("img/layout.jpg", m.class));
        bg.p0((I() - bg.I()) / 2);
        v0(bg);

        // totalHeight adds up the background's y() plus 20 and a size value from each
        // section, and ends as the last argument of Y.
        int totalHeight = 0;
        totalHeight += bg.y() + 20;

        com.badlogic.gdx.graphics.g2d.BitmapFont headingFont = RussianBankGame.assets.t("fonts/HelveticaNeue-34.fnt",
                com.badlogic.gdx.graphics.g2d.BitmapFont.class);
        I18NBundle lang = RussianBankGame.assets.t("i18n/Bundle", I18NBundle.class);
        String tableauText = lang.e("descButtonTableau");
        // Both styles use the same font file and differ only in the r.c.a.v.b constant passed
        // second: z for headings, f for body text.
        g.a_2 headingStyle = new g.a_2(headingFont, r.c.a.v.b.z);

        g label1 = createSection(tableauText + "\n\n", headingStyle);
        totalHeight += label1.y();

        com.badlogic.gdx.graphics.g2d.BitmapFont bodyFont = RussianBankGame.assets.t("fonts/HelveticaNeue-34.fnt",
                com.badlogic.gdx.graphics.g2d.BitmapFont.class);
        g.a_2 bodyStyle = new g.a_2(bodyFont, r.c.a.v.b.f);

        g label2 = createSection("\n\n" + lang.e("descAuslage"), 
            bodyStyle);
        totalHeight += label2.f();
        
        g label3 = createSection("\n" + lang.e("descButtonGame"), 
            headingStyle);
        totalHeight += label3.f();
        
        g label4 = createSection(lang.e("descGame") + "\n\n" + 
            lang.e("descAufbau"), 
            bodyStyle);
        totalHeight += label4.f();
        
        g label5 = createSection(lang.e("descButtonZwang"), 
            headingStyle);
        totalHeight += label5.f();
        
        g label6 = createSection(lang.e("descZwang"), 
            bodyStyle);
        totalHeight += label6.f();
        
        g label7 = createSection(lang.e("descGameOver"), 
            headingStyle);
        totalHeight += label7.f();
        
        g label8 = createSection(lang.e("descEnde"), 
            bodyStyle);
        totalHeight += label8.f();

        // The chain runs from label8 upward, and each q0 argument reads L() and y() of the element
        // handled just before it. The order of these calls therefore matters, and bg sits between
        // label2 and label1 even though it was added to the container first.
        label8.q0(0);
        label7.q0(label8.y());
        label6.q0(label7.L() + label7.y());
        label5.q0(label6.L() + label6.y());
        label4.q0(label5.L() + label5.y());
        label3.q0(label4.L() + label4.y());
        label2.q0(label3.L() + label3.y());
        bg.q0(label2.L() + label2.y());
        label1.q0(bg.L() + bg.y());
        Y(J(), L(), I(), totalHeight);
    }

    private g createSection(String text, g.a_2 style) {
        g richLabel = new g(text, style);
        richLabel.F0(true);
        richLabel.B0(8);
        richLabel.k0(I(), richLabel.f());
        richLabel.p0(20);
        v0(richLabel);
        richLabel.Y(richLabel.J(), richLabel.L(), 
            richLabel.I(), richLabel.f());
        return richLabel;
    }
}
