package com.litesuits.http;

public final class R {

    public static final class color {
        public static final int alert_background_color = 2131230840;
        public static final int alert_body_background_color = 2131230846;
        public static final int alert_body_font_color = 2131230847;
        public static final int alert_default_button_color = 2131230844;
        public static final int alert_header_background_color = 2131230841;
        public static final int alert_header_border_color = 2131230843;
        public static final int alert_header_font_color = 2131230842;
        public static final int alert_other_button_color = 2131230845;
        public static final int bg_default_color = 2131230784;
        public static final int bg_inner_color = 2131230783;
        public static final int big_header_background_color = 2131230834;
        public static final int big_header_title_color = 2131230835;
        public static final int button_default_color = 2131230794;
        public static final int button_default_press_color = 2131230795;
        public static final int button_gray_color = 2131230796;
        public static final int button_gray_dark_font_color = 2131230798;
        public static final int button_gray_press_color = 2131230797;
        public static final int button_small_background_color = 2131230833;
        public static final int caption_default_font_color = 2131230787;
        public static final int caption_highlight_font_color = 2131230788;
        public static final int charm_test_start_title_text_color = 2131230854;
        public static final int charm_test_title_text_color = 2131230853;
        public static final int circle_button_number_color = 2131230832;
        public static final int circle_button_title_color = 2131230831;
        public static final int college_background_color = 2131230823;
        public static final int college_review_background_color = 2131230821;
        public static final int college_review_border_color = 2131230822;
        public static final int college_review_content_font_color = 2131230819;
        public static final int college_review_more_border_color = 2131230820;
        public static final int college_review_more_font_color = 2131230818;
        public static final int default_content_font_color = 2131230817;
        public static final int default_highlight_color = 2131230815;
        public static final int default_number_tips_font_color = 2131230814;
        public static final int default_page_tips_font_color = 2131230816;
        public static final int find_work_circle_border_color = 2131230851;
        public static final int find_work_circle_text_color = 2131230850;
        public static final int fixed_bottom_background_color = 2131230849;
        public static final int help_list_section_background = 2131230781;
        public static final int help_list_section_title_color = 2131230782;
        public static final int home_company_name = 2131230848;
        public static final int input_caption_font_color = 2131230789;
        public static final int input_tips_font_color = 2131230791;
        public static final int input_value_font_color = 2131230790;
        public static final int input_value_highlight_color = 2131230792;
        public static final int job_area_background_color = 2131230824;
        public static final int job_area_line_color = 2131230827;
        public static final int job_area_tips_color = 2131230828;
        public static final int job_area_title_background_color = 2131230825;
        public static final int job_area_title_color = 2131230826;
        public static final int list_item_background_color = 2131230804;
        public static final int list_item_press_color = 2131230805;
        public static final int main_bg = 2131230777;
        public static final int multi_select_list_noraml_background_color = 2131230837;
        public static final int multi_select_list_noraml_font_color = 2131230836;
        public static final int multi_select_list_selected_background_color = 2131230839;
        public static final int multi_select_list_selected_font_color = 2131230838;
        public static final int navigation_background_color = 2131230809;
        public static final int navigation_current_font_color = 2131230808;
        public static final int navigation_default_font_color = 2131230807;
        public static final int post_topic_label_selected = 2131230857;
        public static final int resume_property_color = 2131230829;
        public static final int resume_property_value_color = 2131230830;
        public static final int scroll_menu_background_color = 2131230813;
        public static final int scroll_menu_border_color = 2131230812;
        public static final int scroll_menu_current_font_color = 2131230811;
        public static final int scroll_menu_font_color = 2131230810;
        public static final int section_title_color = 2131230806;
        public static final int select_item_default_font_color = 2131230799;
        public static final int select_item_highlight_font_color = 2131230800;
        public static final int select_tips_font_color = 2131230801;
        public static final int select_value_font_color = 2131230802;
        public static final int select_value_highlight_font_color = 2131230803;
        public static final int splash_bg = 2131230780;
        public static final int step_pager_previous_tab_color = 2131230852;
        public static final int subtitle_font_color = 2131230793;
        public static final int table_inner_border_color = 2131230786;
        public static final int table_outlet_border_color = 2131230785;
        public static final int top_bg = 2131230779;
        public static final int transparent = 2131230778;
        public static final int work_number_color = 2131230856;
        public static final int work_text_color = 2131230855;
    }

    public static final class string {
        public static final int app_name = 2131165184;
    }

    public static final class drawable {
        public static final int ic_launcher = 2130837584;
    }
}
