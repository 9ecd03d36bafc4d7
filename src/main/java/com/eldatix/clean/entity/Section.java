package com.eldatix.clean.entity;

/** 可展开列表的一个分组. */
public class Section {
}
