package com.lordavan.mima

// ── Roster ──────────────────────────────────────────────────────────────────
enum class CharType { GIRL, BOY, MERMAID, CAT, UNICORN }
