package com.nortato.model;

import com.nortato.contract.ModelContracts;

public class VrVideoModel implements ModelContracts.VrVideoListener {
}
