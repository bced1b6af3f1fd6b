/*
 * Empty class that implements ModelContracts.VrVideoListener and adds no members.
 */
package com.nortato.model;

import com.nortato.topic.ModelContracts;

public class VrVideoModel implements ModelContracts.VrVideoListener {
}
