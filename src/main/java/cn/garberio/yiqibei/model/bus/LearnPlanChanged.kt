/*
 * Fieldless class; receivers can only match on its type.
 */
package cn.garberio.yiqibei.model.bus

class LearnPlanChanged
