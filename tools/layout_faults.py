#!/usr/bin/env python3
"""Lists layout faults that leave views 0 px, on top of each other or off the screen, in src/main/res/layout:
a LinearLayout of two or more views with no orientation, a match_parent view ahead of others along a
LinearLayout's orientation (with no weight), and three or more views with no place of their own in a
FrameLayout, RelativeLayout or ConstraintLayout. Usage: python3 tools/layout_faults.py [layout files]."""
import glob
import sys
import xml.etree.ElementTree as ET

A = "{http://schemas.android.com/apk/res/android}"
APP = "{http://schemas.android.com/apk/res-auto}"
RELATIVE = {"layout_above", "layout_below", "layout_toStartOf", "layout_toEndOf", "layout_toLeftOf", "layout_toRightOf",
            "layout_alignParentTop", "layout_alignParentBottom", "layout_alignParentStart", "layout_alignParentEnd",
            "layout_alignParentLeft", "layout_alignParentRight", "layout_centerInParent", "layout_centerVertical",
            "layout_centerHorizontal", "layout_alignTop", "layout_alignBottom", "layout_alignStart", "layout_alignEnd",
            "layout_alignBaseline"}


def kind(tag):
    name = tag.rsplit(".", 1)[-1]
    if name in ("LinearLayout", "LinearLayoutCompat", "RadioGroup", "TableRow"):
        return "linear"
    if name in ("FrameLayout", "MaterialCardView", "CardView", "CoordinatorLayout", "NestedScrollView", "ScrollView"):
        return "frame"
    if name == "RelativeLayout":
        return "relative"
    if name == "ConstraintLayout":
        return "constraint"
    return None


def placed(child, parent_kind):
    attrs = child.attrib
    if parent_kind == "frame":
        return A + "layout_gravity" in attrs or APP + "layout_behavior" in attrs or A + "layout_marginTop" in attrs
    if parent_kind == "relative":
        return any(A + r in attrs for r in RELATIVE)
    if parent_kind == "constraint":
        return any(k.startswith(APP + "layout_constraint") for k in attrs)
    return True


def faults(path):
    found = []
    for group in ET.parse(path).iter():
        k = kind(group.tag)
        children = [c for c in group if c.tag not in ("include", "merge", "requestFocus")]
        if k == "linear":
            orientation = group.get(A + "orientation", "horizontal")
            if len(children) >= 2 and A + "orientation" not in group.attrib:
                found.append(f"{group.get(A + 'id', group.tag)}: LinearLayout of {len(children)} views with no orientation")
            size = A + ("layout_width" if orientation == "horizontal" else "layout_height")
            for c in children[:-1]:
                if c.get(size) in ("match_parent", "fill_parent") and A + "layout_weight" not in c.attrib \
                        and c.get(A + "visibility") != "gone":
                    found.append(f"{c.get(A + 'id', c.tag)}: match_parent ahead of others in a {orientation} LinearLayout")
        elif k in ("frame", "relative", "constraint"):
            loose = [c for c in children if not placed(c, k)]
            if len(loose) >= 3:
                found.append(f"{group.get(A + 'id', group.tag)}: {len(loose)} views with no place in a {k} layout")
    return found


if __name__ == "__main__":
    total = 0
    for path in sys.argv[1:] or sorted(glob.glob("src/main/res/layout/*.xml")):
        for fault in faults(path):
            print(f"{path}: {fault}")
            total += 1
    print(f"{total} faults")
