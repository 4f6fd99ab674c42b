package jaldavel.masks;

import java.util.Comparator;

import wow.basic.diagnosis.SerialDataList;

class Mask_obd1diagnosismaskImpl$2 implements Comparator {

    final Mask_obd1diagnosismaskImpl mask;

    Mask_obd1diagnosismaskImpl$2(Mask_obd1diagnosismaskImpl mask_obd1diagnosismaskImpl) {
        mask = mask_obd1diagnosismaskImpl;
    }

    @Override // java.util.Comparator
    public int compare(Object obj1, Object obj2) {
        // Raw comparator: anything but a SerialDataList throws ClassCastException. Ordering is by
        // part.sResource, case-sensitive.
        SerialDataList dl1 = (SerialDataList) obj1;
        SerialDataList dl2 = (SerialDataList) obj2;
        return dl1.part.sResource.compareTo(dl2.part.sResource);
    }
}
