package jaldavel.masks;

import java.util.Comparator;

import wow.basic.diagnosis.SerialDataList;

class Mask_obd1diagnosismaskImpl$1 implements Comparator<SerialDataList> {

    final Mask_obd1diagnosismaskImpl mask;

    Mask_obd1diagnosismaskImpl$1(Mask_obd1diagnosismaskImpl mask_obd1diagnosismaskImpl) {
        mask = mask_obd1diagnosismaskImpl;
    }

    @Override // java.util.Comparator
    public int compare(SerialDataList obj1, SerialDataList obj2) {
        SerialDataList dl1 = obj1;
        SerialDataList dl2 = obj2;
        // Orders lists by part.sResource in case-sensitive String order. A null part or sResource
        // throws NullPointerException.
        return dl1.part.sResource.compareTo(dl2.part.sResource);
    }
}
