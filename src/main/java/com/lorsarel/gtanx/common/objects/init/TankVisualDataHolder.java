/*
 * Pairs a tank name with visual params. create() clones each default so later edits to Params
 * leave the caller's array untouched.
 */
package com.lorsarel.gtanx.common.objects.init;

public class TankVisualDataHolder {
    public int Name;
    public TankVisualParam[] Params;

    private TankVisualDataHolder(int name, TankVisualParam[] params){
        Name = name;
        Params=params;
    }

    public static TankVisualDataHolder create(int name, TankVisualParam[] defaultParams){
        int count = defaultParams.length;
        TankVisualParam[] arr = new TankVisualParam[count];

        for (int i=0 ; i<count ; i++) {
                TankVisualParam param = defaultParams[i];
                arr[i] = param.createClone();
        }

        return new TankVisualDataHolder(name, arr);
    }
}
