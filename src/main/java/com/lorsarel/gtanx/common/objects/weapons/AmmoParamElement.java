/*
 * Plain pair of a picture id and a power value, both set in the constructor.
 */
package com.lorsarel.gtanx.common.objects.weapons;

public class AmmoParamElement {
    public int Picture;
    public int Power;

    public AmmoParamElement(int picture, int power) {
        Picture = picture;
        Power = power;
    }

}
